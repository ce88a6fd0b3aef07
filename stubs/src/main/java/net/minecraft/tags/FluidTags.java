// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private FluidTags() {}
    private static final ResourceKey<Registry<Fluid>> FLUID = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("fluid"));
    public static final TagKey<Fluid> WATER = TagKey.of(FLUID, "water", "water", "flowing_water");
    public static final TagKey<Fluid> LAVA = TagKey.of(FLUID, "lava", "lava", "flowing_lava");
}
