// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    /** The physical side, set by the loader before it builds the mods. */
    public static Dist dist;
}
