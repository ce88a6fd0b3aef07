// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY }
