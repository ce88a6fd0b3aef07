// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends LevelReader {}
