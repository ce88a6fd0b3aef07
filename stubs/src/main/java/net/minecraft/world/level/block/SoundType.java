// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.block;

public record SoundType(float volume, float pitch) {
    public static final SoundType STONE = new SoundType(1f, 1f);
    public static final SoundType GRASS = new SoundType(1f, 1f);
    public static final SoundType WET_GRASS = new SoundType(1f, 1f);
}
