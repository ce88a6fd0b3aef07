package com.obrovel.atmosphera.weather;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.climate.BiomeClimate;
import com.obrovel.atmosphera.climate.Seasons;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

/**
 * Weather model. A layered value noise over (x, z, time) gives a smooth weather *field*; cloud cover,
 * precipitation, thunder, fog and hail are thresholds of that field plus biome climate, season and
 * time-of-day bias. The noise is sampled in a co-moving frame so fronts drift across the world.
 *
 * <p>The pure {@code field(seed, ...)} overload is a deterministic function of its arguments.
 */
public final class WeatherSystem {
    private WeatherSystem() {}

    /** Weather intensities at a column, each in [0, 1]. */
    public record Field(float cloud, float precip, float thunder, float fog, float hail) {
        public static final Field NONE = new Field(0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }

    /* ----------------------------------------------------------------------------------------------
     *  A weather type can be forced per level until a given game time.
     * ---------------------------------------------------------------------------------------------- */

    public record Forced(WeatherType type, long until) {}

    // Keyed weakly by level, so a force does not outlive its world into the next one loaded.
    private static final Map<ServerLevel, Forced> FORCED = Collections.synchronizedMap(new WeakHashMap<>());

    public static void force(ServerLevel world, WeatherType type, long durationTicks) {
        // The expiry is absolute game time: current time plus the duration.
        FORCED.put(world, new Forced(type, world.getGameTime() + durationTicks));
    }

    public static void clearForce(ServerLevel world) {
        FORCED.remove(world);
    }

    public static Forced forced(ServerLevel world) {
        Forced f = FORCED.get(world);
        // Expiry is strict, so the force still holds at time == until, matching the check in the
        // pure field. Expired entries are removed lazily here.
        if (f != null && world.getGameTime() > f.until()) {
            FORCED.remove(world);
            return null;
        }
        return f;
    }

    /* ----------------------------------------------------------------------------------------------
     *  A small per-column cache of precipitation, so per-column callers do not sample the field
     *  on every call.
     * ---------------------------------------------------------------------------------------------- */

    private record CacheEntry(float precip, long time) {}

    private static final Map<ResourceKey<Level>, Map<Long, CacheEntry>> PRECIP_CACHE = new ConcurrentHashMap<>();

    /** Precipitation at (x, z), cached for ~2 s. One cache cell per 16×16 columns of each dimension. */
    public static float cachedPrecip(ServerLevel world, int x, int z) {
        // Packs the 16×16 cell coordinates (x >> 4, z >> 4) into one long. z is masked to 32 bits
        // so a negative z does not sign-extend over x's half. For example, x = -1 and x = 0..15
        // fall in different cells.
        long key = ((long) (x >> 4) << 32) ^ ((z >> 4) & 0xFFFFFFFFL);
        long now = world.getGameTime();
        Map<Long, CacheEntry> cache = PRECIP_CACHE.computeIfAbsent(world.dimension(), d -> new ConcurrentHashMap<>());
        CacheEntry e = cache.get(key);
        // An entry is reused for under 40 ticks. An entry stamped later than now, after game time
        // went backwards, is resampled rather than trusted.
        if (e != null && now - e.time() < 40 && now >= e.time()) return e.precip();
        // The whole map is dropped once it passes 20,000 cells, so every cell resamples on its
        // next call.
        if (cache.size() > 20_000) cache.clear(); // bound memory cheaply
        // The biome is read at y = 64 for the whole column.
        BiomeClimate bc = BiomeClimate.of(world.getBiome(new BlockPos(x, 64, z)));
        // Biomes without precipitation cache 0 without sampling the field.
        float p = bc.precipitation() ? field(world, x, z, now, bc).precip() : 0f;
        cache.put(key, new CacheEntry(p, now));
        return p;
    }


    /* ----------------------------------------------------------------------------------------------
     *  Value noise: 3-D trilinear value noise. Infinite, deterministic.
     * ---------------------------------------------------------------------------------------------- */

    private static double hash(long x, long y, long z, long seed) {
        // Mixes the seed with the three lattice coordinates, then runs shift-xor-multiply rounds
        // to spread the bits. The top 53 bits are then scaled by 2^-53 into [0,1).
        long h = seed ^ x * 0x9E3779B97F4A7C15L ^ (y * 0xC2B2AE3D27D4EB4FL) ^ (z * 0x165667B19E3779F9L);
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h ^= (h >>> 31);
        // map to [0,1)
        return (h >>> 11) * 1.1102230246251565e-16;
    }

    private static double fade(double t) {
        // Smoothstep weight. Its slope is zero at 0 and 1, so the interpolated noise has no
        // creases at lattice cell edges.
        return t * t * (3 - 2 * t);
    }

    static double noise(double x, double y, double z, long seed) {
        // Floors rather than truncating, so negative coordinates take the lower lattice point
        // (-0.3 → -1).
        long xi = Mth.floor(x), yi = Mth.floor(y), zi = Mth.floor(z);
        double fx = fade(x - xi), fy = fade(y - yi), fz = fade(z - zi);

        double c000 = hash(xi, yi, zi, seed), c100 = hash(xi + 1, yi, zi, seed);
        double c010 = hash(xi, yi + 1, zi, seed), c110 = hash(xi + 1, yi + 1, zi, seed);
        double c001 = hash(xi, yi, zi + 1, seed), c101 = hash(xi + 1, yi, zi + 1, seed);
        double c011 = hash(xi, yi + 1, zi + 1, seed), c111 = hash(xi + 1, yi + 1, zi + 1, seed);

        double x00 = c000 + (c100 - c000) * fx;
        double x10 = c010 + (c110 - c010) * fx;
        double x01 = c001 + (c101 - c001) * fx;
        double x11 = c011 + (c111 - c011) * fx;
        double y0 = x00 + (x10 - x00) * fy;
        double y1 = x01 + (x11 - x01) * fy;
        // An interpolation of corner values in [0,1) stays inside that range.
        return y0 + (y1 - y0) * fz; // [0,1]
    }

    /** Clamps to [0,1] and applies a smoothstep S-curve. **/
    private static double smooth(double t) {
        // Clamping first matters because the cubic leaves [0,1] for inputs outside it.
        t = Mth.clamp(t, 0.0, 1.0);
        return t * t * (3.0 - 2.0 * t);
    }

    /* ----------------------------------------------------------------------------------------------
     *  The weather field.
     * ---------------------------------------------------------------------------------------------- */

    /**
     * Front drift velocity in blocks per tick, derived from the seed only so no per-weather state
     * is needed.
     */
    public static double[] frontVelocity(long seed) {
        // floorMod keeps negative seeds non-negative, so the angle a lies in [0, 20) radians.
        // Speed is fixed at 0.075 blocks per tick in every direction.
        double a = (Math.floorMod(seed, 10_000) / 1_000.0) * 2.0; // direction
        return new double[]{ Math.cos(a) * 0.075, Math.sin(a) * 0.075 };
    }

    // Per-month climate bias, interpolated between months so seasonal shifts are gradual.
    private static final double[] PRECIP_BIAS = {
            0.05, 0.04, 0.02, 0.00, -0.03, -0.02, 0.03, 0.07, 0.07, 0.04, 0.02, 0.03 };
    private static final double[] THUNDER_BIAS = {
            0.00, 0.06, 0.12, 0.20, 0.22, 0.16, 0.06, 0.00, -0.05, -0.15, -0.15, -0.10 };
    private static final double[] FOG_BIAS = {
            0.12, 0.05, 0.00, 0.00, 0.00, 0.05, 0.12, 0.20, 0.22, 0.10, 0.08, 0.10 };

    private static double seasonal(double[] arr, double yearFrac) {
        // Each month's value peaks at its midpoint. For yearFrac = 0: x = -0.5, i = -1, f = 0.5,
        // an even blend of the last and first entries, with floorMod wrapping the index.
        double x = yearFrac * 12.0 - 0.5;          // centre of each month at its midpoint
        int i = Mth.floor(x);
        double f = x - i;
        return arr[Math.floorMod(i, 12)] * (1 - f) + arr[Math.floorMod(i + 1, 12)] * f;
    }

    /**
     * The weather field at a column of the given level.
     */
    public static Field field(ServerLevel world, double x, double z, long time, BiomeClimate bc) {
        // Time of day is shifted by how far the requested time lies from now, then wrapped into
        // [0, 24000).
        return field(world.getSeed(), x, z, time, Seasons.yearFraction(world),
                Math.floorMod(world.getDayTime() + (time - world.getGameTime()), 24000L),
                bc, forced(world));
    }

    /** The pure field, no {@link ServerLevel}. */
    public static Field field(long seed, double x, double z, long time, double yearFrac, long tod,
                              BiomeClimate bc, Forced forced) {
        // Levels without surface weather get no weather even when a type is forced.
        if (!bc.hasSurfaceWeather()) return Field.NONE;
        // This check is inclusive, matching forced(), so the forced type covers the whole
        // duration.
        if (forced != null && time <= forced.until()) return forcedField(forced.type());

        AtmosConfig cfg = AtmosConfig.INSTANCE;
        double[] v = frontVelocity(seed);
        double cell = cfg.weatherCellSize;
        // Subtracting drift × time makes a fixed noise pattern move at the front velocity instead
        // of staying put.
        double u = (x - v[0] * time) / cell;          // co-moving frame: fronts drift
        double w = (z - v[1] * time) / cell;
        // One noise unit of change per 30,000 ticks, so patterns reshape slowly while they drift.
        double s = time / 30_000.0;                    // slow morphing axis

        // Fractal octaves; low frequency dominates so weather systems are broad and coherent.
        double n = 0.55 * noise(u, w, s, seed)
                 + 0.30 * noise(u * 2.1, w * 2.1, s * 1.7, seed + 17)
                 + 0.15 * noise(u * 4.3, w * 4.3, s * 3.1, seed + 31);

        boolean seasonsOn = cfg.enableSeasons;
        double sBias = seasonsOn ? seasonal(PRECIP_BIAS, yearFrac) : 0.02;
        // At precipitationFrequency 1.0 this adds nothing. Each unit above it adds 0.08 to the
        // bias, which lowers every threshold below. Octave weights sum to 1, so n stays in [0,1).
        double bias = sBias + (cfg.precipitationFrequency - 1.0) * 0.08;

        // Example with h = 0.5 and bias = 0: cloud starts at n = 0.44 and saturates at 0.62, and
        // precipitation starts at 0.59 and saturates at 0.75.
        double h = bc.humidity();
        // Deserts use a fixed low humidity.
        if (bc.kind() == BiomeClimate.Kind.DESERT) h = 0.2;
        // Cloud where the field exceeds a humidity-dependent threshold.
        double cloud = smooth((n - (0.50 - 0.12 * h - bias)) / 0.18);
        // Precipitation needs deeper cover.
        double precip = smooth((n - (0.64 - 0.10 * h - bias)) / 0.16);

        // Thunder: a separate higher-frequency component, favoured in tropical and suppressed in polar climates.
        double conv = noise(u * 3.0 + 7.1, w * 3.0 - 3.3, s * 4.0, seed + 101);
        double tb = seasonsOn ? seasonal(THUNDER_BIAS, yearFrac) : 0.10;
        if (bc.kind() == BiomeClimate.Kind.TROPICAL) tb += 0.15;
        if (bc.kind() == BiomeClimate.Kind.POLAR)    tb -= 0.30;
        // Thunder needs both a convective peak and precipitation of at least 0.45. It reaches full
        // strength only once precipitation is 0.70.
        double thunder = smooth((conv - (0.66 - tb)) / 0.10) * smooth((precip - 0.45) / 0.25);

        // Hail rides the strongest convective cells.
        double hail = smooth((noise(u * 5.0 + 3.0, w * 5.0 + 9.0, s * 6.0, seed + 211) - 0.62) / 0.08)
                * thunder;

        // Fog: morning hours, biome moisture and season.
        double morning = 0.0;
        // The morning window crosses the day boundary, so it is tested as two ranges.
        if (tod >= 21_500 || tod < 2_500) {
            double tt = tod >= 21_500 ? (tod - 21_500) / 2_500.0 : (1.0 + tod / 2_500.0);
            // Fog rises while tt climbs to 1 and falls after. smooth() clamps, keeping morning in
            // [0,1].
            morning = tt < 1.0 ? smooth(tt) : 1.0 - smooth(tt - 1.0);
        }
        double fb = (seasonsOn ? seasonal(FOG_BIAS, yearFrac) : 0.05) + h * 0.25;
        if (bc.kind() == BiomeClimate.Kind.SWAMP) fb += 0.25;
        if (bc.kind() == BiomeClimate.Kind.DESERT) fb -= 0.4;
        double fogN = noise(u * 2.5 + 11.0, w * 2.5 - 5.0, s * 2.0, seed + 61);
        // Heavy precipitation thins morning fog by up to 60%.
        double fog = morning * smooth((fogN - (0.72 - fb)) / 0.15) * (1.0 - precip * 0.6);
        // Swamps also fog through the night.
        if (bc.kind() == BiomeClimate.Kind.SWAMP && tod >= 12_500 && tod < 23_000) {
            // Night swamp fog is capped at 0.35 and only raises fog, never lowers it.
            fog = Math.max(fog, 0.35 * smooth((fogN - 0.40) / 0.2));
        }
        // Any precipitation guarantees fog of at least 0.3 × precip.
        fog = Math.max(fog, precip * 0.3); // precipitation brings mist

        return new Field((float) cloud, (float) precip, (float) thunder, (float) fog, (float) hail);
    }

    private static Field forcedField(WeatherType t) {
        // This switch must name every WeatherType. A new constant will not compile here until it
        // is added.
        return switch (t) {
            // HEATWAVE has no field signature of its own; classify picks it only from temperature.
            case CLEAR, HEATWAVE -> new Field(0f, 0f, 0f, 0f, 0f);
            case CLOUDY          -> new Field(0.5f, 0f, 0f, 0f, 0f);
            case OVERCAST        -> new Field(0.9f, 0.05f, 0f, 0.1f, 0f);
            case FOG             -> new Field(0.6f, 0f, 0f, 1f, 0f);
            case DRIZZLE         -> new Field(1f, 0.3f, 0f, 0.25f, 0f);
            case RAIN, SLEET, SNOW, DUST_STORM -> new Field(1f, 0.65f, 0f, 0.3f, 0f);
            case HEAVY_RAIN, BLIZZARD -> new Field(1f, 1f, 0f, 0.4f, 0f);
            case THUNDERSTORM    -> new Field(1f, 0.95f, 1f, 0.35f, 0.6f);
            case NONE            -> Field.NONE;
        };
    }

    /* ----------------------------------------------------------------------------------------------
     *  Classification: field + climate + wind → a discrete, localized weather type.
     * ---------------------------------------------------------------------------------------------- */

    /** Classify a column into a discrete weather type from the field, temperature (°C) and surface wind. **/
    public static WeatherType classify(Field f, double tempC, BiomeClimate bc, double wind, double yearFrac) {
        if (!bc.hasSurfaceWeather()) return WeatherType.NONE;
        boolean desert = bc.kind() == BiomeClimate.Kind.DESERT;
        // Order matters. Deserts are tested before temperature, so they never snow, and thunder
        // wins over heavy rain.
        if (f.precip() > 0.15) {
            if (desert) return f.precip() > 0.3 ? WeatherType.DUST_STORM : WeatherType.CLOUDY;
            if (tempC < 0.5) return (wind > 11.0 || f.precip() > 0.85) ? WeatherType.BLIZZARD : WeatherType.SNOW;
            if (tempC < 2.5) return WeatherType.SLEET;
            if (f.thunder() > 0.4) return WeatherType.THUNDERSTORM;
            if (f.precip() > 0.75) return WeatherType.HEAVY_RAIN;
            if (f.precip() < 0.35) return WeatherType.DRIZZLE;
            return WeatherType.RAIN;
        }
        if (f.fog() > 0.45) return WeatherType.FOG;
        if (f.cloud() > 0.7) return WeatherType.OVERCAST;
        if (f.cloud() > 0.35) return WeatherType.CLOUDY;
        // Reached only when precipitation, fog and cloud all stayed under their thresholds.
        if (tempC > 33.0) return WeatherType.HEATWAVE;
        return WeatherType.CLEAR;
    }

    /**
     * Render rain level in [0, 1]: a linear ramp of the field's precipitation. Zero where the biome
     * has no precipitation.
     */
    public static float renderRain(Field f, BiomeClimate bc) {
        if (!bc.precipitation()) return 0f;
        // Example: precip 0.12 or less gives 0, and 0.92 or more gives 1.
        return (float) Mth.clamp((f.precip() - 0.12) * 1.25, 0.0, 1.0);
    }
}
