/*
 * Builds a pressure-and-outlook record from samples of the custom weather field at the position's
 * column. The pressure comes from the current sample, the trend from a sample 1200 ticks ahead,
 * and the next wet/dry flip from stepping forward in time. Nether/End biomes, and worlds using
 * vanilla weather, get a fixed pressure with no outlook.
 */
package com.obrovel.atmosphera.climate;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.weather.WeatherSystem;
import com.obrovel.atmosphera.weather.WeatherType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * A short-range barometric outlook: local pressure (altitude-corrected),
 * whether pressure is rising or falling, and the next wet/dry change inside
 * the lookahead window.
 */
public record Forecast(double pressure, int trend, int kind, int ticks, WeatherType next) {
    /**
     * Kind codes stored in the kind component; KIND_NONE always comes with ticks -1.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_RAIN = 1;
    public static final int KIND_THUNDER = 2;
    public static final int KIND_CLEAR = 3;
    public static final int KIND_SNOW = 4;

    /** Barometric pressure of a field, in hPa, at sea level (pre-altitude). */
    private static double pressureOf(WeatherSystem.Field f) {
        // Example: full cloud with precip 0.5 and no thunder gives 1024 - 16 - 5 = 1003 hPa.
        return 1024.0f - 16.0f * f.cloud() - 10.0f * f.precip() - 6.0f * f.thunder();
    }

    public static Forecast compute(ServerLevel world, BlockPos pos, BiomeClimate bc, double tempNow) {
        double y = pos.getY();
        // Pressure moves 0.12 hPa per block from Y 64, falling above it and rising below; Y 114
        // subtracts 6.
        double alt = -Math.max(0, y - 64) * 0.12 + Math.max(0, 64 - y) * 0.12;
        if (!bc.hasSurfaceWeather()) {
            return new Forecast(1013.0 + alt, 0, KIND_NONE, -1, WeatherType.NONE);
        }
        if (!AtmosConfig.INSTANCE.customWeather) {
            return new Forecast((world.isRaining() ? 1003 : 1018) + alt, 0, KIND_NONE, -1, WeatherType.NONE);
        }
        long now = world.getGameTime();
        WeatherSystem.Field cur = WeatherSystem.field(world, pos.getX(), pos.getZ(), now, bc);
        WeatherSystem.Field soon = WeatherSystem.field(world, pos.getX(), pos.getZ(), now + 1200, bc);

        double p = pressureOf(cur);
        double dp = pressureOf(soon) - p;
        // A change of more than 0.4 hPa counts as falling (-1) or rising (1).
        int trend = dp < -0.4 ? -1 : dp > 0.4 ? 1 : 0;

        // Scan future samples for the next wet/dry boundary.
        boolean wetNow = cur.precip() > 0.15;
        // Up to 40 samples, so ticks is accurate to 300.
        for (int dt = 300; dt <= 12000; dt += 300) {
            WeatherSystem.Field f = WeatherSystem.field(world, pos.getX(), pos.getZ(), now + dt, bc);
            boolean wet = f.precip() > 0.15;
            if (wet != wetNow) {
                WeatherType t = WeatherSystem.classify(f, tempNow, bc, 6.0, Seasons.yearFraction(world));
                int kind = !wet ? KIND_CLEAR
                        : t.snowy() ? KIND_SNOW
                        : t == WeatherType.THUNDERSTORM ? KIND_THUNDER : KIND_RAIN;
                return new Forecast(p + alt, trend, kind, dt, t);
            }
        }
        return new Forecast(p + alt, trend, KIND_NONE, -1, WeatherType.NONE);
    }

    /**
     * Weather class for a future day span, taken from the wettest of the
     * samples in that span.
     */
    public static WeatherType daySample(ServerLevel world, BlockPos pos, BiomeClimate bc, int days, long fromTod, long toTod, double temp) {
        // Game time at the start of the current day, advanced by the requested number of days.
        long dayStart = world.getGameTime() - Math.floorMod(world.getDayTime(), 24000L) + days * 24000L;
        WeatherSystem.Field worst = null;
        for (long tod = fromTod; tod < toTod; tod += 1500) {
            WeatherSystem.Field f = WeatherSystem.field(world, pos.getX(), pos.getZ(), dayStart + tod, bc);
            // Ties keep the earlier sample.
            if (worst == null || f.precip() + f.thunder() * 0.5 > worst.precip() + worst.thunder() * 0.5) {
                worst = f;
            }
        }
        return WeatherSystem.classify(worst, temp, bc, 6.0, Seasons.yearFraction(world));
    }
}
