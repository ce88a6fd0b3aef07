package com.obrovel.atmosphera.climate;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Static climate traits of a biome and the conversion from its vanilla
 * temperature value to an approximate real-world temperature in degrees
 * Celsius.
 *
 * <p>Vanilla temperature {@code 0.8} maps to 15 °C, {@code 0} to -6 °C, with
 * separate linear slopes above 0.8, between 0 and 0.8, and below 0. The rest
 * of the model is derived from this temperature plus these traits.</p>
 */
public record BiomeClimate(double meanTemp, double humidity, double diurnalAmp,
        double seasonalAmp, double windExposure, boolean precipitation,
        Kind kind, float vanillaTemp) {

    public enum Kind {
        NORMAL, DESERT, POLAR, TROPICAL, OCEAN, MOUNTAIN, SWAMP, NETHER, END
    }

    /** True when the biome has no precipitation or low humidity. */
    public boolean isDry() {
        return !precipitation || humidity < 0.35;
    }

    /** Whether this biome sits in the surface/atmosphere regime (not Nether/End). */
    public boolean hasSurfaceWeather() {
        return kind != Kind.NETHER && kind != Kind.END;
    }

    /**
     * Approximate real-world mean temperature (°C) for a vanilla biome
     * temperature value.
     */
    public static double vanillaToCelsius(float t) {
        // The branches meet at 0.8 (15 °C) and at 0 (-6 °C), so the mapping is continuous.
        // Examples: 0.4 gives 4.5 °C, -0.5 gives -13.5 °C, 2.0 gives 30 °C.
        if (t >= 0.8f) {
            return 15.0 + (t - 0.8) * 12.5; // 0.8 -> 15 C ... 1.2 -> 20 C
        } else if (t >= 0.0f) {
            return -6.0 + t * 26.25;        // 0 -> -6 C ... 0.8 -> 15 C
        } else {
            return -6.0 + t * 15.0;
        }
    }

    public static BiomeClimate of(Holder<Biome> entry) {
        Biome biome = entry.value();
        float vt = biome.getBaseTemperature();
        boolean precip = biome.hasPrecipitation();

        // Nether and End get their own regime rather than surface temperatures.
        if (entry.is(BiomeTags.IS_NETHER)) {
            double t = 48; // fallback ambient
            if (entry.is(Biomes.BASALT_DELTAS)) t = 56;
            else if (entry.is(Biomes.SOUL_SAND_VALLEY)) t = 31;
            else if (entry.is(Biomes.WARPED_FOREST)) t = 37;
            else if (entry.is(Biomes.CRIMSON_FOREST)) t = 43;
            return new BiomeClimate(t, 0.05, 0, 0, 0.4, false, Kind.NETHER, vt);
        }
        if (entry.is(BiomeTags.IS_END)) {
            return new BiomeClimate(16, 0.2, 0, 0, 0.8, false, Kind.END, vt);
        }

        double mean = vanillaToCelsius(vt);
        double seasonal = 11;
        double wind = 1.0;
        double hum = 0.55;
        Kind kind = Kind.NORMAL;

        // First match wins: a biome without precipitation is DESERT even if it also carries a
        // jungle or ocean tag.
        if (!precip) {
            // Arid environment. Cold ones are reclassified as polar below.
            hum = 0.15;
            seasonal = 7;
            wind = 1.25;
            kind = Kind.DESERT;
            if (entry.is(BiomeTags.IS_SAVANNA)) { hum = 0.30; mean -= 3; }
            if (entry.is(BiomeTags.IS_BADLANDS)) { hum = 0.12; }
        } else if (entry.is(BiomeTags.IS_JUNGLE)) {
            hum = 0.95; mean += 8; seasonal = 1.5; wind = 0.5; kind = Kind.TROPICAL;
        } else if (entry.is(Biomes.SWAMP) || entry.is(Biomes.MANGROVE_SWAMP)) {
            hum = 0.90; seasonal = 8; wind = 0.7; kind = Kind.SWAMP;
        } else if (entry.is(BiomeTags.IS_OCEAN) || entry.is(BiomeTags.IS_BEACH)) {
            hum = 0.85; seasonal = 4; wind = 1.35; kind = Kind.OCEAN;
        } else if (entry.is(BiomeTags.IS_RIVER)) {
            hum = 0.80; seasonal = 9;
        } else if (entry.is(BiomeTags.IS_MOUNTAIN)) {
            hum = 0.45; seasonal = 9; wind = 1.45; kind = Kind.MOUNTAIN;
        } else if (entry.is(BiomeTags.IS_TAIGA)) {
            hum = 0.60; seasonal = 14; wind = 0.6;
        } else if (entry.is(BiomeTags.IS_FOREST)) {
            hum = 0.65; seasonal = 11; wind = 0.55;
        }

        // Cold vanilla temperature => polar regardless of biome name (tundra, snowy
        // plains, ice spikes), unless it is an ocean.
        if (vt <= 0.05f && kind != Kind.OCEAN) {
            kind = Kind.POLAR;
            seasonal = 10;
        }

        // Diurnal swing is larger in dry air, and oceans damp it.
        double diurnal = 3.0 + (1.0 - hum) * 14.0;
        if (kind == Kind.OCEAN) diurnal *= 0.4;

        return new BiomeClimate(mean, hum, diurnal, seasonal, wind, precip, kind, vt);
    }
}
