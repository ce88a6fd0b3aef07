// Stand-in of the game's class for the stand-in host (stubs/): only what the mod calls.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

/** Immutable text style: a colour (a ChatFormatting colour or a plain RGB) and the five text formats. */
public final class Style {
    public static final Style EMPTY = new Style(null, null, false, false, false, false, false);

    private final ChatFormatting colorFormat;
    private final Integer color;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final boolean strikethrough;
    private final boolean obfuscated;

    private Style(ChatFormatting colorFormat, Integer color, boolean bold, boolean italic, boolean underlined,
                  boolean strikethrough, boolean obfuscated) {
        this.colorFormat = colorFormat;
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** RGB colour, null when none is set. */
    public Integer getColor() {
        return color;
    }

    /** The ChatFormatting colour, null when none or a plain RGB colour is set. */
    public ChatFormatting getColorFormat() {
        return colorFormat;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public boolean isObfuscated() {
        return obfuscated;
    }

    /**
     * False flags count as unset here, so withBold(false) on EMPTY gives an empty style. The game
     * keeps an explicit false apart from unset, so such a style is not empty there.
     */
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    public Style withColor(ChatFormatting format) {
        // A format that is not a colour throws here, where the game's withColor clears the colour
        // instead.
        if (format != null && !format.isColor()) throw new IllegalArgumentException(format.name() + " is not a colour");
        return new Style(format, format == null ? null : format.getColor(), bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withColor(int rgb) {
        return new Style(null, rgb & 0xFFFFFF, bold, italic, underlined, strikethrough, obfuscated);
    }

    public Style withBold(boolean v) {
        return new Style(colorFormat, color, v, italic, underlined, strikethrough, obfuscated);
    }

    public Style withItalic(boolean v) {
        return new Style(colorFormat, color, bold, v, underlined, strikethrough, obfuscated);
    }

    public Style withUnderlined(boolean v) {
        return new Style(colorFormat, color, bold, italic, v, strikethrough, obfuscated);
    }

    public Style withStrikethrough(boolean v) {
        return new Style(colorFormat, color, bold, italic, underlined, v, obfuscated);
    }

    public Style withObfuscated(boolean v) {
        return new Style(colorFormat, color, bold, italic, underlined, strikethrough, v);
    }

    /** A colour replaces the colour, a format turns that format on, RESET clears everything. */
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case RESET -> EMPTY;
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case OBFUSCATED -> withObfuscated(true);
            default -> withColor(f);
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return s;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(colorFormat, s.colorFormat) && Objects.equals(color, s.color)
                && bold == s.bold && italic == s.italic && underlined == s.underlined
                && strikethrough == s.strikethrough && obfuscated == s.obfuscated;
    }

    @Override
    public int hashCode() {
        return Objects.hash(colorFormat, color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public String toString() {
        return "Style{color=" + (colorFormat != null ? colorFormat.getName() : color == null ? "none"
                : String.format("#%06X", color)) + ", bold=" + bold + ", italic=" + italic + ", underlined="
                + underlined + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}
