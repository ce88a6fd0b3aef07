// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.world.level.material.FogType;
import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    private final double partialTick;

    protected ViewportEvent(double partialTick) { this.partialTick = partialTick; }

    public double getPartialTick() { return partialTick; }

    /** The fog about to be rendered; listeners change its data in place. */
    public static class RenderFog extends ViewportEvent {
        private final FogType type;
        private final FogData fogData;

        public RenderFog(FogType type, FogData fogData, double partialTick) {
            super(partialTick);
            this.type = type;
            this.fogData = fogData;
        }

        public FogType getType() { return type; }
        public FogData getFogData() { return fogData; }
    }

    /** The fog colour; listeners may replace it. */
    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue, double partialTick) {
            super(partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }
        public float getGreen() { return green; }
        public float getBlue() { return blue; }
        public void setRed(float red) { this.red = red; }
        public void setGreen(float green) { this.green = green; }
        public void setBlue(float blue) { this.blue = blue; }
    }
}
