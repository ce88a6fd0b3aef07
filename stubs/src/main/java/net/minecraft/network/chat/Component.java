// Stand-in of the game's class for the stand-in host (stubs/): only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return MutableComponent.literal(text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    /** The plain text: literal text as is, a translatable through the language files with its arguments. */
    String getString();

    Style getStyle();

    MutableComponent copy();
}
