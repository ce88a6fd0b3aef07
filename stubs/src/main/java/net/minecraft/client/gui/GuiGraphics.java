// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** One frame's GUI drawing, kept as lists of drawn text and filled rectangles. */
public class GuiGraphics {
    public record DrawnText(String text, int x, int y, int color) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    private final int width, height;
    public final List<DrawnText> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.width = guiWidth;
        this.height = guiHeight;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }

    /** Text with a fully transparent colour is not drawn, as in the game. */
    public void drawString(Font font, Component text, int x, int y, int color) {
        if ((color >>> 24) == 0) return;
        texts.add(new DrawnText(text.getString(), x, y, color));
    }

    /** The corners are put in order first, as the game does. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }
}
