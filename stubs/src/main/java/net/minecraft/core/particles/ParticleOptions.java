// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
