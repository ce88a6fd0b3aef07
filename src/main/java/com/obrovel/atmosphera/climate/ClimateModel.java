package com.obrovel.atmosphera.climate;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.weather.WeatherSystem;
import com.obrovel.atmosphera.weather.WeatherType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Combines biome traits, the {@link Seasons seasonal cycle}, and the
 * day/night cycle into a per-position {@link Air} state (temperature,
 * weather flags, solar heating).
 *
 * <p>The temperature is a mean, a seasonal swing, and a cosine diurnal swing
 * peaking at 14:00, damped by cloud. The weather (rain, snow, thunder, dust
 * storms) is classified from the {@link WeatherSystem} field, or from the
 * vanilla rain/thunder flags when custom weather is off.</p>
 */
public final class ClimateModel {
    private ClimateModel() {
    }

    /** Full local air state sampled at a world position. */
    public record Air(double temp, BiomeClimate biome, boolean sky,
            double underground, boolean raining, boolean thunder,
            boolean snowing, boolean dustStorm, double solar, long timeOfDay,
            WeatherSystem.Field field, WeatherType type) {

        public boolean isNight() {
            return timeOfDay >= 13000 && timeOfDay < 23000;
        }
    }

    public static Air air(ServerLevel world, BlockPos pos) {
        return air(world, pos, null);
    }

    /** Overload accepting a precomputed global wind to avoid recomputation. */
    public static Air air(ServerLevel world, BlockPos pos, double[] g) {
        BiomeClimate bc = BiomeClimate.of(world.getBiome(pos));
        // floorMod keeps the time of day in 0..23999 even when the day time is negative.
        long tod = Math.floorMod(world.getDayTime(), 24000L);

        boolean sky = world.canSeeSky(pos);
        double underground = 0.0;
        if (!sky) {
            int top = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
            int depth = top - pos.getY();
            // No cave effect within 3 blocks of the surface, full effect from 13 down. For
            // example, 8 blocks below gives 0.5. Above the heightmap the clamp gives 0.
            underground = Mth.clamp((depth - 3) / 10.0, 0.0, 1.0);
        }

        double t = bc.meanTemp();
        boolean raining = false;
        boolean thunder = false;
        boolean snowing = false;
        boolean dust = false;
        double solar = 0.0;
        WeatherSystem.Field field = WeatherSystem.Field.NONE;
        WeatherType type = WeatherType.NONE;

        if (bc.hasSurfaceWeather()) {
            double yearFrac = Seasons.yearFraction(world);
            double season = Seasons.curve(world);
            // Seasonal swing.
            t += season * bc.seasonalAmp();

            // ---- Weather: from the custom weather system, or legacy flags.
            double cloud;
            double precip;
            if (AtmosConfig.INSTANCE.customWeather) {
                field = WeatherSystem.field(world, pos.getX(), pos.getZ(), world.getGameTime(), bc);
                cloud = field.cloud();
                precip = field.precip();
            } else {
                // Legacy mode mirrors vanilla's two weather states only.
                boolean wr = world.isRaining();
                cloud = wr ? 1.0 : 0.0;
                precip = wr ? world.getRainLevel(1.0f) : 0.0;
                field = new WeatherSystem.Field((float) cloud, (float) precip,
                        world.isThundering() ? 1.0f : 0.0f, 0.0f, world.isThundering() ? 0.4f : 0.0f);
            }

            // ---- Diurnal cycle: peak temp at 14:00, minimum at 02:00.
            double phase = 2.0 * Math.PI * (tod - 8000) / 24000.0;
            double amp = bc.diurnalAmp()
                    * (1.0 - 0.6 * cloud)
                    * (1.0 + 0.2 * season);
            t += Math.cos(phase) * amp;

            // ---- Precipitation and thunder cool the air.
            t -= precip * 3.5 + field.thunder() * 1.5;

            // ---- High altitude cools; caves converge toward a deep-earth temperature.
            if (pos.getY() > 80) t -= (pos.getY() - 80) * 0.11;
            // Mean 15 °C gives a cave temperature of 14.5 °C; at y=-40 that rises by 6 to 20.5 °C.
            double cave = bc.meanTemp() * 0.7 + 4.0;
            if (pos.getY() < 0) cave += (-pos.getY()) * 0.15;
            t = Mth.lerp(underground, t, cave);

            // g must have the globalWind layout {dirX, dirZ, speed}.
            double[] wind = (g != null ? g : globalWind(world));
            // Storm winds blow much harder than the fair-weather wind.
            double roughWind = wind[2] * bc.windExposure() * (1.0 + precip * 0.7 + field.thunder() * 1.6);
            // All temperature adjustments come first so the rain/snow split sees the final value.
            // The dust-storm warming comes after, so it cannot feed back into the class.
            type = WeatherSystem.classify(field, t, bc, roughWind, yearFrac);
            // Biomes without precipitation never report rain, even when the class precipitates.
            raining = type.precipitating() && bc.precipitation();
            thunder = type == WeatherType.THUNDERSTORM;
            snowing = type.snowy();
            dust = type == WeatherType.DUST_STORM;
            if (dust) {
                t += 2.0;
            }

            // ---- Solar heating during daytime under open sky.
            if (sky && tod < 12000) {
                // Peaks at tick 6000. Humidity 0.15 gives at most 6.325; full cloud leaves 15% of
                // that.
                solar = Math.sin(Math.PI * tod / 12000.0) * (2.5 + (1.0 - bc.humidity()) * 4.5)
                        * (1.0 - 0.85 * cloud);
            }
        } else if (bc.kind() == BiomeClimate.Kind.NETHER && pos.getY() < 45) {
            t += 5.0;
        }

        return new Air(t, bc, sky, underground, raining, thunder, snowing, dust, solar, tod, field, type);
    }

    /**
     * Global (position-independent) wind for the current time as
     * {dirX, dirZ, speed}.
     *
     * <p>The direction is a seed-dependent base angle plus three sine swells
     * of different periods; the speed is two sine swells clamped to at least
     * 0.5, then modulated by short repeating gusts.</p>
     */
    public static double[] globalWind(ServerLevel world) {
        long t = world.getGameTime();
        // Gives a per-world offset in [0, 10) that fixes the base direction and shifts the swell
        // phases.
        double seed = Math.floorMod(world.getSeed(), 10000L) / 1000.0;
        double ang = seed * 2.0 + 2.2 * Math.sin(t / 48000.0 * 2 * Math.PI)
                + 0.8 * Math.sin(t / 11000.0 * 2 * Math.PI + seed)
                + 0.3 * Math.sin(t / 2700.0 * 2 * Math.PI);
        // Before the clamp this ranges from -0.5 to 8.5.
        double spd = 4.0 + 3.0 * Math.sin(t / 21000.0 * 2 * Math.PI + seed * 3)
                + 1.5 * Math.sin(t / 5300.0 * 2 * Math.PI + 1.7);
        spd = Math.max(0.5, spd);
        // Short, repeating gusts shared by the whole world.
        spd *= 1.0 + 0.3 * Math.sin(t * 0.09) * Math.sin(t * 0.031);
        return new double[] {Math.cos(ang), Math.sin(ang), spd};
    }

    /**
     * Wind speed reaching a position: the global speed scaled by biome
     * exposure, weather, altitude and depth underground, and gated by
     * shelter along the wind direction.
     */
    public static double localWind(ServerLevel world, BlockPos pos, double[] g, Air air) {
        if (air.underground() >= 1.0) return 0.0;
        double spd = g[2] * air.biome().windExposure() * (1.0 + air.field().precip() * 0.7 + air.field().thunder() * 1.6);
        // The Nether ignores exposure and weather, but altitude and shelter still apply.
        if (air.biome().kind() == BiomeClimate.Kind.NETHER) spd = 1.5;
        // Above y=64 the speed grows: y=134 doubles it.
        spd *= 1.0 + Math.max(0, pos.getY() - 64) / 70.0;
        if (air.dustStorm()) spd *= 1.4;
        spd *= 1.0 - air.underground();
        spd *= shelter(world, pos, g);
        return spd;
    }

    /**
     * March upwind and report the blocking distance: 1.0 for fully exposed
     * positions, down to 0.08 right next to a solid block. Leaves shelter
     * only half as much.
     */
    public static double shelter(ServerLevel world, BlockPos pos, double[] g) {
        // Marches against the wind vector, at the same Y, up to 10 blocks; only the first
        // colliding block counts.
        double fx = -g[0], fz = -g[1];
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int d = 1; d <= 10; d++) {
            m.set(pos.getX() + 0.5 + fx * d, pos.getY(), pos.getZ() + 0.5 + fz * d);
            BlockState s = world.getBlockState(m);
            if (!s.isAir() && !s.getCollisionShape(world, m).isEmpty()) {
                // A solid block at distance 4 gives 0.4; leaves at distance 4 give 0.7.
                double f = d / 10.0;
                if (s.is(BlockTags.LEAVES)) f = 0.5 + f * 0.5;
                return Math.max(0.08, f);
            }
        }
        return 1.0;
    }

    /** Compass bearing (degrees, 0..360) of vector (dx, dz); 0 = north (-Z). */
    public static float bearingDeg(double dx, double dz) {
        // atan2(dx, -dz) puts 0 at -Z and 90 at +X. The double modulo maps negative angles into
        // [0, 360).
        double deg = Math.toDegrees(Math.atan2(dx, -dz));
        return (float) (((deg % 360.0) + 360.0) % 360.0);
    }
}
