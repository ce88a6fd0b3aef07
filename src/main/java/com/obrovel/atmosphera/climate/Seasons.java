package com.obrovel.atmosphera.climate;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.WeatherHooks;

import java.time.LocalDate;

import net.minecraft.world.level.Level;

/**
 * The seasonal cycle, derived from the world's day time or the real date.
 *
 * <p>Two modes (config-switchable): four seasons of a configured number of
 * Minecraft days each, or the real-date mode where the year follows the
 * system calendar.</p>
 *
 * <p>The curve peaks at {@code yearFraction = 0.375} (mid-summer) and has its
 * trough at {@code 0.875} (mid-winter); the southern hemisphere setting
 * shifts the year by half.</p>
 */
public final class Seasons {
    public static final int SPRING = 0;
    public static final int SUMMER = 1;
    public static final int AUTUMN = 2;
    public static final int WINTER = 3;

    private Seasons() {
    }

    /**
     * Where the year stands, in [0, 1). On clients it prefers the value
     * synced from the server when one is available.
     */
    public static double yearFraction(Level world) {
        // A negative synced value means nothing has arrived yet, so the client computes the value
        // itself.
        if (world.isClientSide() && WeatherHooks.clientYearFraction >= 0.0) {
            return WeatherHooks.clientYearFraction;
        }
        return computeYearFraction(world.getDayTime());
    }

    /** The year clock for a given raw day time. */
    public static double computeYearFraction(long timeOfDay) {
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        double f;
        if (cfg.seasonsFromRealDate) {
            // The year starts at day-of-year 60, so spring begins around March 1.
            LocalDate now = LocalDate.now();
            int len = now.lengthOfYear();
            // Day 60 gives 0. floorMod wraps earlier days to the end of the previous year.
            f = (double) Math.floorMod(now.getDayOfYear() - 60, len) / len;
        } else {
            long len = cfg.seasonLengthDays;
            // For example, 28-day seasons give a year of 2,688,000 ticks.
            long yearTicks = 4L * len * 24000L;
            // The offset is measured in days.
            long t = timeOfDay + cfg.seasonDayOffset * 24000L;
            f = (double) Math.floorMod(t, yearTicks) / yearTicks;
        }
        if (cfg.southernHemisphere) {
            // Stays in [0, 1); for example, 0.75 becomes 0.25.
            f = (f + 0.5) % 1.0;
        }
        return f;
    }

    /** Current quarter. */
    public static int season(Level world) {
        return (int) (yearFraction(world) * 4) & 3;
    }

    /** Current sub-season (0..11): each quarter split into three. */
    public static int subSeason(Level world) {
        // Keeps the result within 0..11 for fractions just under 1.
        return Math.min(11, (int) (yearFraction(world) * 12));
    }

    /** 1-based day within the current quarter. */
    public static int dayOfSeason(Level world) {
        if (AtmosConfig.INSTANCE.seasonsFromRealDate) {
            double f = yearFraction(world) * 4;
            // Fraction of the quarter scaled to 91 days, 1-based.
            return (int) ((f - Math.floor(f)) * 91) + 1;
        }
        long day = Math.floorDiv(world.getDayTime(), 24000L) + AtmosConfig.INSTANCE.seasonDayOffset;
        return Math.floorMod(day, AtmosConfig.INSTANCE.seasonLengthDays) + 1;
    }

    /** Nominal days per season (real-date mode reports 91). */
    public static int seasonLength() {
        return AtmosConfig.INSTANCE.seasonsFromRealDate ? 91 : AtmosConfig.INSTANCE.seasonLengthDays;
    }

    /**
     * Seasonal temperature signal in [-1,1], peaking at
     * {@code yearFraction = 0.375}. Near-constant within a day.
     */
    public static double curve(Level world) {
        if (!AtmosConfig.INSTANCE.enableSeasons) {
            // A fixed mild offset, so temperatures never drift.
            return 0.25; // constant climate when seasons are off
        }
        return curveOf(yearFraction(world));
    }

    public static double curveOf(double f) {
        // f=0.375 gives 1, f=0.875 gives -1, f=0.125 gives 0, and f=0 gives about -0.71.
        return Math.sin(Math.PI * 2.0 * (f - 0.125));
    }

    /**
     * The season-only part of the vanilla temperature offset. Hot biomes
     * (base {@code >= 1.2}) get none, cold biomes (base {@code <= 0.05}) get
     * a small one, and the rest get the curve scaled by 0.7.
     */
    public static float vanillaTempOffset(float base, double curve) {
        if (base >= 1.2f) {
            return 0f;
        }
        if (base <= 0.05f) {
            // The peak of the curve gives +0.09 and the trough gives -0.1; other biomes swing by
            // ±0.7.
            return (float) (curve > 0 ? curve * 0.09 : curve * 0.1);
        }
        return (float) (curve * 0.7);
    }
}
