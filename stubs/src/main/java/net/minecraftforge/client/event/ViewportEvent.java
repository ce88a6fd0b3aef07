// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class ViewportEvent {
    private final float partialTick;

    protected ViewportEvent(float partialTick) { this.partialTick = partialTick; }

    public float getPartialTick() { return partialTick; }

    /** The fog about to be rendered; listeners change its data in place. */
    public static class RenderFog extends ViewportEvent {
        public static final EventBus<RenderFog> BUS = EventBus.create(RenderFog.class);

        private final FogType type;
        private final FogData data;

        public RenderFog(FogType type, FogData data, float partialTick) {
            super(partialTick);
            this.type = type;
            this.data = data;
        }

        public FogType getType() { return type; }
        public FogData getData() { return data; }
    }

    /** The fog colour; listeners may replace it. */
    public static class ComputeFogColor extends ViewportEvent {
        public static final EventBus<ComputeFogColor> BUS = EventBus.create(ComputeFogColor.class);

        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue, float partialTick) {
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
