// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion, String scaling) {}
