// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;

public final class Fluids {
    private Fluids() {}
    public static final Fluid EMPTY = new Fluid(Identifier.withDefaultNamespace("empty"));
    public static final Fluid WATER = new Fluid(Identifier.withDefaultNamespace("water"));
    public static final Fluid LAVA = new Fluid(Identifier.withDefaultNamespace("lava"));
}
