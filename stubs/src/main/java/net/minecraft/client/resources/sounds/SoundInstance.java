// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    Identifier getLocation();
    SoundSource getSource();
    boolean isLooping();
    boolean isRelative();
    int getDelay();
    float getVolume();
    float getPitch();
    double getX();
    double getY();
    double getZ();
    Attenuation getAttenuation();

    /** Whether the sound may start while its volume is 0. */
    default boolean canStartSilent() { return false; }
}
