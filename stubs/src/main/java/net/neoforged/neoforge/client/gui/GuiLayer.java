// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface GuiLayer {
    void render(GuiGraphics graphics, DeltaTracker delta);
}
