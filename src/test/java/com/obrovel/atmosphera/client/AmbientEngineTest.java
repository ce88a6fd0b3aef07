/*
 * Checks the client ambient sound engine by reading the sound manager's list of started sounds. A
 * forest at dawn must start the soft wind loop and, within a bounded wait, one-shot bird calls.
 * The biome chooses which habitat loops run, and going deep underground turns them off. Logout
 * must clear the client climate, reset the WeatherHooks values and set every loop's target to
 * zero.
 */
package com.obrovel.atmosphera.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.client.sound.LoopSound;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.biome.Biomes;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J16 (ambient sound) and the client part of J18 (logout). */
class AmbientEngineTest {

    @Test
    void forestAtDawnPlaysWindAndBirds() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "forest", 23500);
        List<SoundInstance> started = g.client.getSoundManager().started;
        // Ticks in steps of 20, at most 300 times (6000 ticks), and stops as soon as a bird sound
        // has started.
        for (int i = 0; i < 300 && started.stream().noneMatch(s -> s.getLocation().getPath().startsWith("bird.")); i++) g.tick(20);
        assertTrue(started.stream().anyMatch(s -> s instanceof LoopSound && s.getLocation().getPath().equals("loop.wind_soft")));
        // Bird calls must be one-shot sounds, not loops.
        assertTrue(started.stream().anyMatch(s -> !s.isLooping() && s.getLocation().getPath().startsWith("bird.")), started.toString());
    }

    @Test
    void habitatPicksTheBeds() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "forest", 6000);
        // Each pair is a biome name and the beds expected there, comma-joined. Forest and desert
        // expect none, and beach shares the ocean loop.
        String[][] cases = {{"forest", ""}, {"jungle", "loop.jungle_day"}, {"ocean", "loop.ocean"},
                {"beach", "loop.ocean"}, {"river", "loop.river"}, {"desert", ""}};
        for (String[] c : cases) {
            // The biome is replaced on the world directly, and 20 ticks give the engine time to
            // react before beds is read.
            g.level.world().biome = Biomes.holder(Biomes.byName(c[0]));
            g.tick(20);
            assertEquals(c[1], beds(g), c[0]);
        }
        g.level.world().biome = Biomes.holder(Biomes.JUNGLE);
        g.player.setPos(0.5, 20, 0.5); // deep underground: a cave, whatever the biome
        g.tick(100);
        assertEquals("", beds(g));
    }

    /** The habitat beds playing with a target above zero. */
    static String beds(GameSession g) {
        SoundManager sm = g.client.getSoundManager();
        // A loop counts only while its target is above zero and it is still active, so loops
        // fading to 0 are left out. Only the three habitat paths are kept, which leaves out the
        // wind.
        return sm.started.stream().filter(s -> s instanceof LoopSound l && l.getTarget() > 0 && sm.isActive(s))
                .map(s -> s.getLocation().getPath()).filter(p -> p.matches("loop\\.(jungle_day|ocean|river)"))
                .collect(Collectors.joining(","));
    }

    @Test
    void loggingOutClearsTheClimateAndFadesTheLoops() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "forest", 6000);
        g.tick(40);
        // 40 ticks are enough for clientActive to turn on.
        assertTrue(WeatherHooks.clientActive);
        List<SoundInstance> loops = g.client.getSoundManager().started.stream().filter(s -> s instanceof LoopSound).toList();
        assertFalse(loops.isEmpty());
        g.logout();
        assertNull(ClientClimate.get());
        assertFalse(WeatherHooks.clientActive);
        // Logout sets the client year fraction to -1.0.
        assertEquals(-1.0, WeatherHooks.clientYearFraction);
        // Each loop is faded by setting its target to 0, not stopped at once.
        for (SoundInstance s : loops) assertEquals(0f, ((LoopSound) s).getTarget());
    }
}
