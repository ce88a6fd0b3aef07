/*
 * Creates the atmosphere's sound events and records each one in a static field. register hands
 * every event to a caller-supplied registration callback. Every field is null until register has
 * run, so register must run before any sound is played. Identifiers are grouped by prefix into
 * ambient loops, bird calls, animal calls and weather or block one-shots. Each sound is created
 * and passed on by the same helper, so ids and events cannot drift apart.
 */
package com.obrovel.atmosphera.sound;

import com.obrovel.atmosphera.Atmosphera;

import java.util.function.BiConsumer;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/** Registry for the atmosphere's own sound events. */
public final class ModSounds {
    // Loops
    public static SoundEvent LOOP_WIND_SOFT, LOOP_WIND_STRONG, LOOP_BLIZZARD, LOOP_DUST,
            LOOP_RAIN_LEAVES, LOOP_HEAVY_RAIN, LOOP_HAIL, LOOP_CRICKETS, LOOP_CICADAS,
            LOOP_JUNGLE_DAY, LOOP_JUNGLE_NIGHT, LOOP_FROGS, LOOP_OCEAN, LOOP_RIVER, LOOP_LEAVES;
    // One-shots
    public static SoundEvent BIRD_SONG, BIRD_CHIRP, BIRD_CUCKOO, BIRD_WOODPECKER, BIRD_OWL,
            BIRD_CROW, BIRD_SEAGULL, BIRD_HAWK, BIRD_LARK, BIRD_PARROT;
    /**
     * Animal one-shots, registered under the "animal." prefix.
     */
    public static SoundEvent WOLF_HOWL, FROG_CROAK;
    /**
     * Weather and block one-shots. PUDDLE_SPLASH uses a "block." id and STATIC_CRACKLE uses
     * "weather.static".
     */
    public static SoundEvent THUNDER_DISTANT, DRIP, ICE_CREAK, PUDDLE_SPLASH, STATIC_CRACKLE;

    private ModSounds() {
    }

    /**
     * Calling register again creates fresh events, overwrites the fields and feeds the callback
     * again. The callback must accept each identifier only once, as the game's registries expect.
     */
    public static void register(BiConsumer<Identifier, SoundEvent> r) {
        LOOP_WIND_SOFT = reg("loop.wind_soft", r);
        LOOP_WIND_STRONG = reg("loop.wind_strong", r);
        LOOP_BLIZZARD = reg("loop.blizzard", r);
        LOOP_DUST = reg("loop.dust", r);
        LOOP_RAIN_LEAVES = reg("loop.rain_leaves", r);
        LOOP_HEAVY_RAIN = reg("loop.heavy_rain", r);
        LOOP_HAIL = reg("loop.hail", r);
        LOOP_CRICKETS = reg("loop.crickets", r);
        LOOP_CICADAS = reg("loop.cicadas", r);
        LOOP_JUNGLE_DAY = reg("loop.jungle_day", r);
        LOOP_JUNGLE_NIGHT = reg("loop.jungle_night", r);
        LOOP_FROGS = reg("loop.frogs", r);
        LOOP_OCEAN = reg("loop.ocean", r);
        LOOP_RIVER = reg("loop.river", r);
        LOOP_LEAVES = reg("loop.leaves", r);

        BIRD_SONG = reg("bird.song", r);
        BIRD_CHIRP = reg("bird.chirp", r);
        BIRD_CUCKOO = reg("bird.cuckoo", r);
        BIRD_WOODPECKER = reg("bird.woodpecker", r);
        BIRD_OWL = reg("bird.owl", r);
        BIRD_CROW = reg("bird.crow", r);
        BIRD_SEAGULL = reg("bird.seagull", r);
        BIRD_HAWK = reg("bird.hawk", r);
        BIRD_LARK = reg("bird.lark", r);
        BIRD_PARROT = reg("bird.parrot", r);

        WOLF_HOWL = reg("animal.wolf_howl", r);
        FROG_CROAK = reg("animal.frog_croak", r);

        THUNDER_DISTANT = reg("weather.thunder_distant", r);
        DRIP = reg("weather.drip", r);
        ICE_CREAK = reg("weather.ice_creak", r);
        PUDDLE_SPLASH = reg("block.puddle.splash", r);
        STATIC_CRACKLE = reg("weather.static", r);
    }

    /**
     * Builds the namespaced id through Atmosphera.id and passes it to the callback, then returns
     * the same instance so the field and the registered event are identical.
     */
    private static SoundEvent reg(String name, BiConsumer<Identifier, SoundEvent> r) {
        Identifier id = Atmosphera.id(name);
        // A variable-range event has an audible distance that scales with the volume it is played
        // at.
        SoundEvent ev = SoundEvent.createVariableRangeEvent(id);
        r.accept(id, ev);
        return ev;
    }
}
