// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.effect;

public record MobEffect(String name, boolean beneficial) {}
