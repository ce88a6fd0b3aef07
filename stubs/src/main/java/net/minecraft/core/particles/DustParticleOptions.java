// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override public String name() { return "dust"; }
}
