/*
 * Runs WeatherDriver through the Forge level-tick path and checks how simulated weather sets the
 * vanilla rain and thunder state. The first test forces storms and clear skies, then seasons, and
 * measures rain levels and day-time progress. The second checks that a level the driver has ticked
 * can still be garbage collected.
 */
package com.obrovel.atmosphera.weather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.WeatherHooks;

import java.lang.ref.WeakReference;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.ServerLevelData;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J9, through AtmospheraForge's level-tick listener as Forge builds it. */
class WeatherDriverTest {

    @Test
    void simulatedRainDrivesVanillaRainAndSeasonsBendTheDay() {
        if (InGame.outside()) return;
        GameSession g = Play.game("forge", "plains", 1000);
        g.level.setThunderLevel(1f); // saved in a vanilla thunderstorm
        ((ServerLevelData) g.level.getLevelData()).setThundering(true);
        g.command("/atmosphera weather thunderstorm 10");
        g.tick(120);
        assertEquals(1f, g.level.getRainLevel(1f));
        assertTrue(g.level.getLevelData().isRaining());
        // The simulated storm sets vanilla rain but clears vanilla thunder, even though thunder
        // was saved as on.
        assertEquals(0f, g.level.rawThunderLevel());
        assertFalse(g.level.getLevelData().isThundering());
        g.command("/atmosphera weather clear 10");
        g.tick(40);
        // After 40 clear ticks the rain is partway through fading; it is read again ten ticks
        // later.
        float rain = g.level.getRainLevel(1f);
        g.tick(10);
        assertEquals(rain - 0.1f, g.level.getRainLevel(1f), 0.001f, "fades by 0.01 a tick");

        g.command("/atmosphera season summer");
        long start = g.level.getDayTime();
        g.tick(1000);
        // Day time gained over 1000 game ticks: under 850 in summer and over 1250 in winter.
        long summer = g.level.getDayTime() - start;
        assertTrue(WeatherHooks.seasonCurve > 0.5);
        g.command("/atmosphera season winter");
        start = g.level.getDayTime();
        g.tick(1000);
        long winter = g.level.getDayTime() - start;
        assertTrue(WeatherHooks.seasonCurve < -0.5);
        assertTrue(summer < 850 && winter > 1250, summer + " / " + winter);
    }

    @Test
    void anUnloadedLevelIsNotKept() throws InterruptedException {
        if (InGame.outside()) return;
        GameSession g = Play.game("forge", "plains", 1000);
        ServerLevel old = WeatherSystemTest.level(g, Level.OVERWORLD, Biomes.PLAINS);
        // One tick lets the driver see this level before the test drops it.
        WeatherDriver.tick(old);
        WeakReference<ServerLevel> ref = new WeakReference<>(old);
        // Clearing the local leaves the weak reference as the test's only link to the level.
        old = null;
        // Up to 50 collection rounds with 10 ms pauses; any strong reference the driver keeps
        // makes the assertion fail.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(ref.get());
    }
}
