// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: every character of the plain text is 6 px wide. */
public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) { return text.codePointCount(0, text.length()) * GLYPH_WIDTH; }

    public int width(Component text) { return width(text.getString()); }
}
