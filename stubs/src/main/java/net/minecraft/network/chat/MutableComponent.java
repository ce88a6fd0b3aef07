// Stand-in of the game's class for the stand-in host (stubs/): only what the mod calls.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Either a literal text or a translation key with arguments, plus a style. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(Objects.requireNonNull(text), null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, Objects.requireNonNull(key), args == null ? new Object[0] : args.clone());
    }

    /** The translation key, null for a literal. */
    public String getKey() {
        return key;
    }

    /** The translation arguments, empty for a literal. */
    public Object[] getArgs() {
        return args.clone();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent setStyle(Style style) {
        this.style = Objects.requireNonNull(style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style = style.applyFormats(formats);
        return this;
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(text, key, args.clone()).setStyle(style);
    }

    @Override
    public String getString() {
        return text != null ? text : format(Language.getInstance().getOrDefault(key), args);
    }

    /**
     * Fills %s (next argument in order), %1$s (argument by number) and %% (a percent sign).
     * Any other % sequence, or one whose argument is missing, stays as written.
     */
    static String format(String pattern, Object[] args) {
        // If any sequence is unsupported or lacks its argument, the game shows the whole
        // translated pattern unformatted. This stub leaves just that sequence as written and fills
        // in the rest.
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                i++;
                continue;
            }
            if (pattern.charAt(i + 1) == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            if (pattern.charAt(i + 1) == 's') {
                out.append(next < args.length ? render(args[next]) : "%s");
                next++;
                i += 2;
                continue;
            }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                int n = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                out.append(n >= 0 && n < args.length ? render(args[n]) : pattern.substring(i, j + 2));
                i = j + 2;
                continue;
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static String render(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(text, m.text) && Objects.equals(key, m.key)
                && Arrays.equals(args, m.args) && style.equals(m.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), style);
    }

    @Override
    public String toString() {
        // Gives the plain text, where the game's toString gives a debug form of the contents,
        // style and siblings.
        return getString();
    }
}
