// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.storage;

public interface LevelData {
    boolean isRaining();
    boolean isThundering();
}
