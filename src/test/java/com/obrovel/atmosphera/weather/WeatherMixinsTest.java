/*
 * Checks the hooks that make level rain and thunder follow the mod's weather. The client level is
 * compared with the ClientWeather values, and server rain checks are made per column. The vanilla
 * rain cycle is checked with custom weather on and then off.
 */
package com.obrovel.atmosphera.weather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.client.ClientWeather;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ServerLevelData;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J21 (LevelMixin) and J22 (ServerWorldMixin). */
class WeatherMixinsTest {

    @Test
    void clientRainAndThunderAreTheSyncedSmoothedValues() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.command("/atmosphera weather thunderstorm 10");
        g.tick(70);
        Level client = g.client.level;
        assertEquals(ClientWeather.rain(), client.getRainLevel(1f));
        // A partial tick of 0.5 gives the midpoint between the previous and current synced rain.
        assertEquals((WeatherHooks.clientRainPrev + ClientWeather.rain()) / 2, client.getRainLevel(0.5f), 1e-6);
        // Client thunder is scaled by rain, so it is zero whenever rain is.
        assertEquals(ClientWeather.thunder() * ClientWeather.rain(), client.getThunderLevel(1f), 1e-6);
        // The client sees thunder while the server's thunder level stays zero.
        assertTrue(client.getThunderLevel(1f) > 0 && g.level.getThunderLevel(1f) == 0);
    }

    @Test
    void dryColumnsStayDryUnderVanillaRain() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        BlockPos at = new BlockPos(40, 64, 40);
        g.command("/atmosphera weather clear 10");
        g.tick(1);
        // Vanilla rain is forced to full, yet the column stays dry because the simulated weather
        // there is clear.
        g.level.setRainLevel(1f);
        assertFalse(g.level.isRainingAt(at));
        g.command("/atmosphera weather rain 10");
        g.tick(40);
        // Set again after the ticks, so only the weather type differs from the first check.
        g.level.setRainLevel(1f);
        assertTrue(g.level.isRainingAt(at));
    }

    @Test
    void vanillaCycleRunsOnlyWithoutCustomWeather() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        ServerLevelData data = (ServerLevelData) g.level.getLevelData();
        data.setRainTime(1);
        g.tick(1);
        // The rain timer did not count down, so the vanilla cycle is held while custom weather is
        // on.
        assertEquals(1, data.getRainTime());
        AtmosConfig.INSTANCE.customWeather = false;
        g.tick(1);
        assertTrue(data.isRaining());
        g.tick(60);
        // After 60 ticks the client's rain matches the server's, which is past 0.5.
        assertEquals(g.level.getRainLevel(1f), g.client.level.getRainLevel(1f));
        assertTrue(g.level.getRainLevel(1f) > 0.5f);
    }
}
