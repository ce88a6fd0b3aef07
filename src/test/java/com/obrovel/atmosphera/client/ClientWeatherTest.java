/*
 * Checks the fog ClientWeather applies through the loader's fog events. A blizzard over snowy
 * plains must pull the environmental fog in and tint its colour. A table then sends one payload
 * per weather type, runs 100 client ticks, and checks the fog amount reached and the fog end. A
 * type's floor can raise a low sent amount (dust storm 0 becomes 0.95), while flag 0x4000 brings a
 * blizzard sent at 1 down to 0.
 */
package com.obrovel.atmosphera.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.network.ClimateSyncPayload;
import com.obrovel.atmosphera.weather.WeatherType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.fog.FogData;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J17: the weather fog through the loader's fog and fog-colour events. */
class ClientWeatherTest {

    @Test
    void blizzardPullsTheFogInAndTintsIt() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "snowy_plains", 6000);
        g.tick(40);
        Minecraft.Frame clear = g.frame(1f);
        // With no weather effects the fog ends at 192 blocks.
        assertEquals(192f, clear.fog().environmentalEnd);
        g.command("/atmosphera weather blizzard 5");
        g.tick(200);
        Minecraft.Frame f = g.frame(1f);
        assertEquals(WeatherType.BLIZZARD, ClientWeather.type());
        // The blizzard brings the fog end under 60 blocks and moves its start below zero.
        assertTrue(f.fog().environmentalEnd < 60 && f.fog().environmentalStart < 0, f.fog().environmentalEnd + "");
        // tinted toward the pale blizzard haze: far less blue than the sky, even the rain-darkened one
        assertTrue(f.fogColor()[2] - f.fogColor()[0] < 0.15f, f.fogColor()[0] + " " + f.fogColor()[2]);
    }

    @Test
    void eachWeatherTypeHasItsFogFloorAndEnd() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        Object[][] cases = { // type, flags, fog sent, fog reached, fog end
            {WeatherType.DUST_STORM, 0, 0f, 0.95f, 20.05f}, {WeatherType.BLIZZARD, 0, 0.2f, 0.9f, 33.6f},
            {WeatherType.THUNDERSTORM, 0, 0f, 0.45f, 129f}, {WeatherType.HEAVY_RAIN, 0, 0.6f, 0.6f, 108f},
            {WeatherType.SNOW, 0, 0f, 0.35f, 140.2f}, {WeatherType.FOG, 0, 0.5f, 0.5f, 106f},
            {WeatherType.RAIN, 0, 0f, 0f, 192f}, {WeatherType.BLIZZARD, 0x4000, 1f, 0f, 192f}};
        for (Object[] c : cases) {
            ClientWeather.onPayload(payload((byte) ((WeatherType) c[0]).ordinal(), (int) c[1], (float) c[2]));
            // 100 ticks let the fog amount settle on its target before it is read.
            for (int i = 0; i < 100; i++) ClientWeather.tick(g.client);
            assertEquals((float) c[3], ClientWeather.fogAmount(1f), 1e-4f, c[0] + "");
            assertEquals((float) c[4], g.frame(1f).fog().environmentalEnd, 0.01f, c[0] + "");
        }
        g.client.options.renderDistance = 1; // 16 blocks: nearer than the fog type's 20
        ClientWeather.onPayload(payload((byte) WeatherType.FOG.ordinal(), 0, 1f));
        for (int i = 0; i < 100; i++) ClientWeather.tick(g.client);
        assertEquals(16f, g.frame(1f).fog().environmentalEnd);
        FogData water = new FogData();
        water.environmentalEnd = 96f;
        ClientWeather.applyFog("WATER", water, 1f);
        // The WATER fog keeps its 96 blocks: weather does not change it.
        assertEquals(96f, water.environmentalEnd);
    }

    /**
     * Every other field is fixed, so only the type, flags and fog amount differ between cases.
     */
    static ClimateSyncPayload payload(byte type, int flags, float fog) {
        return new ClimateSyncPayload(5f, 5f, 36.8f, 0f, 3f, 0f, 0.5f, 1010f, (byte) 0, (byte) 0, 0,
                (byte) 0, (byte) 1, flags, 0f, 0f, fog, 0f, type, 0.1f, (byte) 1, 8);
    }
}
