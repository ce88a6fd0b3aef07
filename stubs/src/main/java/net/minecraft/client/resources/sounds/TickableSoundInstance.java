// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.resources.sounds;

/** A sound the sound manager ticks while it plays. */
public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();
    void tick();
}
