// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid, boolean isSource) {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY, false);
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean is(TagKey<Fluid> tag) { return tag.contains(fluid.id()); }
    public Fluid getType() { return fluid; }
}
