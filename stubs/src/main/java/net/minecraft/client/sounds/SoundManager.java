// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

/**
 * Plays sound instances without audio: keeps which ones are playing, ticks the tickable ones,
 * and records every instance it started.
 */
public class SoundManager {
    /** Every instance started, in order. */
    public final List<SoundInstance> started = new ArrayList<>();
    private final Set<SoundInstance> playing = new LinkedHashSet<>();

    /** Starts the sound unless it is already playing, stopped, or silent and may not start silent. */
    public void play(SoundInstance sound) {
        if (playing.contains(sound)) return;
        if (sound instanceof TickableSoundInstance t && t.isStopped()) return;
        if (sound.getVolume() <= 0f && !sound.canStartSilent()) return;
        playing.add(sound);
        started.add(sound);
    }

    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }

    /**
     * One client tick: tickable sounds tick and end once stopped; a sound that does not loop ends
     * after it has played this tick.
     */
    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (s instanceof TickableSoundInstance t) {
                t.tick();
                if (t.isStopped()) { playing.remove(s); continue; }
            }
            if (!s.isLooping()) playing.remove(s);
        }
    }

    public void stop(SoundInstance sound) { playing.remove(sound); }

    public void stopAll() { playing.clear(); }
}
