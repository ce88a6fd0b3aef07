/*
 * Checks the weather rules directly: classify on given fields, forced weather and its expiry, and
 * the precipitation cache. PLAINS and DESERT are fixed climates so that classification does not
 * depend on a world. level builds extra levels that share the session's game time, so results from
 * different levels can be compared at the same moment.
 */
package com.obrovel.atmosphera.weather;

import static com.obrovel.atmosphera.weather.WeatherType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.climate.BiomeClimate;
import com.obrovel.atmosphera.climate.BiomeClimate.Kind;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.FlatWorld;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** The rules J9 and J11 rest on: weather classes, forced weather and the precipitation cache. */
class WeatherSystemTest {
    /**
     * The two climates differ in Kind, NORMAL and DESERT, which the classification cases below
     * rely on.
     */
    static final BiomeClimate PLAINS = new BiomeClimate(15, 0.55, 9, 11, 1, true, Kind.NORMAL, 0.8f);
    static final BiomeClimate DESERT = new BiomeClimate(30, 0.15, 15, 7, 1.25, false, Kind.DESERT, 2f);

    /**
     * The fifth Field value and the last classify argument are held at 0 and 0.3 in every case.
     */
    static WeatherType of(float cloud, float precip, float thunder, float fog, double temp, double wind, BiomeClimate bc) {
        return WeatherSystem.classify(new WeatherSystem.Field(cloud, precip, thunder, fog, 0), temp, bc, wind, 0.3);
    }

    @Test
    void classifiesByPrecipitationTemperatureWindAndCloud() {
        // In a desert, precipitation 0.5 with wind 3 gives a dust storm even at -5, while 0.2
        // stays cloudy.
        assertEquals(DUST_STORM, of(1, 0.5f, 0, 0, -5, 3, DESERT));
        assertEquals(CLOUDY, of(1, 0.2f, 0, 0, 30, 3, DESERT));
        assertEquals(SNOW, of(1, 0.5f, 0, 0, 0, 5, PLAINS));
        // At 0 degrees, snow turns to blizzard when wind reaches 12 or precipitation reaches 0.9.
        assertEquals(BLIZZARD, of(1, 0.5f, 0, 0, 0, 12, PLAINS));
        assertEquals(BLIZZARD, of(1, 0.9f, 0, 0, 0, 5, PLAINS));
        assertEquals(SLEET, of(1, 0.5f, 1, 0, 2, 5, PLAINS));
        assertEquals(THUNDERSTORM, of(1, 0.9f, 0.5f, 0, 10, 5, PLAINS));
        assertEquals(HEAVY_RAIN, of(1, 0.8f, 0.3f, 0, 10, 5, PLAINS));
        assertEquals(DRIZZLE, of(1, 0.3f, 0, 0, 10, 5, PLAINS));
        assertEquals(RAIN, of(1, 0.5f, 0, 0, 10, 5, PLAINS));
        assertEquals(FOG, of(0.9f, 0.1f, 0, 0.5f, 10, 5, PLAINS));
        assertEquals(OVERCAST, of(0.8f, 0, 0, 0, 10, 5, PLAINS));
        assertEquals(CLOUDY, of(0.5f, 0, 0, 0, 40, 5, PLAINS));
        // With cloud 0.3, 34 degrees is a heatwave and 33 is clear, while cloud 0.5 at 40 stays
        // cloudy.
        assertEquals(HEATWAVE, of(0.3f, 0, 0, 0, 34, 5, PLAINS));
        assertEquals(CLEAR, of(0.3f, 0, 0, 0, 33, 5, PLAINS));
        // A Kind.NETHER climate gives NONE whatever the field holds.
        assertEquals(NONE, of(1, 1, 1, 1, 10, 5, new BiomeClimate(48, 0.05, 0, 0, 0.4, false, Kind.NETHER, 2f)));
    }

    @Test
    void forcedWeatherHoldsThroughItsLastTickThenExpires() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        WeatherSystem.force(g.level, THUNDERSTORM, 100);
        long until = g.level.getGameTime() + 100;
        g.tick(100);
        // After exactly 100 ticks the forced storm still holds.
        assertEquals(THUNDERSTORM, WeatherSystem.forced(g.level).type());
        assertEquals(1f, WeatherSystem.field(g.level, 0, 0, until, PLAINS).thunder());
        var stale = new WeatherSystem.Forced(THUNDERSTORM, until);
        // The same record queried one tick past its end no longer forces thunder to 1.
        assertNotEquals(1f, WeatherSystem.field(1L, 0, 0, until + 1, 0.3, 6000, PLAINS, stale).thunder());
        // Forcing belongs to one level, so a freshly built level has none.
        assertNull(WeatherSystem.forced(level(g, Level.OVERWORLD, Biomes.PLAINS)), "a world loaded next is not forced");
        g.tick(1);
        assertNull(WeatherSystem.forced(g.level));
    }

    @Test
    void precipitationIsCachedPerCellForTwoSeconds() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.level.world().setBiome(40, 40, Biomes.holder(Biomes.DESERT));
        WeatherSystem.force(g.level, CLEAR, 1000);
        // The first query stores 0 for the cell holding (0, 0); the heavy rain forced next is not
        // seen there until the cache expires.
        assertEquals(0f, WeatherSystem.cachedPrecip(g.level, 0, 0));
        WeatherSystem.force(g.level, HEAVY_RAIN, 1000);
        assertEquals(0f, WeatherSystem.cachedPrecip(g.level, 15, 15), "same cell, still cached");
        // (15, 15) shares that cell but -1 does not, so cells run 0 to 15 and negative coordinates
        // fall in the cell below.
        assertEquals(1f, WeatherSystem.cachedPrecip(g.level, -1, 0), "x -1 is the next cell");
        assertEquals(1f, WeatherSystem.cachedPrecip(g.level, 0, -1), "z -1 is the next cell");
        assertEquals(0f, WeatherSystem.cachedPrecip(g.level, 40, 40), "no precipitation in a desert");
        assertEquals(0f, WeatherSystem.cachedPrecip(level(g, Level.NETHER, Biomes.NETHER_WASTES), -1, 0), "each dimension caches its own cells");
        g.tick(39);
        assertEquals(0f, WeatherSystem.cachedPrecip(g.level, 0, 0));
        // The 40th tick, two seconds, refreshes the cell to the forced rain.
        g.tick(1);
        assertEquals(1f, WeatherSystem.cachedPrecip(g.level, 0, 0));
    }

    static ServerLevel level(GameSession g, ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        FlatWorld world = new FlatWorld(Biomes.holder(biome), 1L, 6000);
        // Copying the game time makes forced-weather and cache timing line up with the session's
        // level.
        world.gameTime = g.level.getGameTime();
        return new ServerLevel(g.server, world, dimension, g.level.registryAccess());
    }
}
