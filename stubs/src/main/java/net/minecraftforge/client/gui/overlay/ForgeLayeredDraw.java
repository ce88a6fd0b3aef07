// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

/** The GUI's layers by id, drawn in the order added. */
public class ForgeLayeredDraw {
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker delta);
    }

    private final Map<Identifier, Layer> layers = new LinkedHashMap<>();

    public ForgeLayeredDraw add(Identifier id, Layer layer) {
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalArgumentException("GUI layer " + id + " is already added");
        return this;
    }

    public Map<Identifier, Layer> layers() { return java.util.Collections.unmodifiableMap(layers); }

    public void render(GuiGraphics graphics, DeltaTracker delta) {
        for (Layer layer : layers.values()) layer.render(graphics, delta);
    }
}
