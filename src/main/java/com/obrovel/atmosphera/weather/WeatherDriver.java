/*
 * Runs the mod's own weather on the server and mirrors it into the vanilla rain state. tick runs
 * per level: it publishes season and daylight values to WeatherHooks, optionally stretches the
 * day, and eases the vanilla rain level toward the heaviest rain any player's climate sample asks
 * for. perPlayerSecond takes one player's air sample and may strike lightning from the storm field
 * or scatter puddles. findRod and spawnBolt are public helpers that the lightning path also uses.
 * All state is kept in per-level weak maps, touched only on the server thread.
 */
package com.obrovel.atmosphera.weather;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.block.ModBlocks;
import com.obrovel.atmosphera.block.PuddleBlock;
import com.obrovel.atmosphera.climate.BiomeClimate;
import com.obrovel.atmosphera.climate.ClimateModel;
import com.obrovel.atmosphera.climate.Seasons;
import com.obrovel.atmosphera.player.BodyState;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.Vec3;

/** Server-side driver: renders the virtual weather into vanilla rain/thunder. */
public final class WeatherDriver {
    private WeatherDriver() {
    }

    /**
     * Per-level state. The maps are WeakHashMaps, so an unloaded level's entries go with it; they
     * are not synchronized, so all access must stay on the server thread.
     */
    private static final Map<Level, Double> DAY_ACC = new WeakHashMap<>();
    /**
     * Day time seen on the previous dayLength call, used to spot ordinary one-tick advances.
     */
    private static final Map<Level, Long> LAST_TOD = new WeakHashMap<>();
    /**
     * Smoothed rain level per level, so rain fades in and out instead of snapping.
     */
    private static final Map<Level, Float> GLOBAL_RAIN = new WeakHashMap<>();
    /**
     * Game time of the most recent natural strike in the level, shared by all players as a
     * cooldown.
     */
    private static final Map<Level, Long> LAST_BOLT = new WeakHashMap<>();

    public static void tick(ServerLevel world) {
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        boolean overworld = world.dimension() == Level.OVERWORLD;

        // Refresh the shared weather hooks.
        if (overworld) {
            WeatherHooks.seasonsEnabled = cfg.enableSeasons;
            WeatherHooks.seasonCurve = Seasons.curve(world);
            // A cosine of the time of day: 1 at day time 8000, 0 at 2000 and 14000, and -1 at
            // 20000.
            WeatherHooks.diurnal = Math.cos(Math.PI * 2.0 * (Math.floorMod(world.getDayTime(), 24000L) - 8000L) / 24000.0);
            WeatherHooks.serverCustomWeather = cfg.customWeather;
            if (cfg.enableSeasons && cfg.seasonalDayLength) {
                dayLength(world);
            }
        }

        // The hooks above refresh even when custom weather is off; only the rain override below is
        // skipped.
        if (!cfg.customWeather || !overworld) {
            return;
        }

        // Global precipitation = strongest demand around any player.
        float target = 0f;
        // Players without a climate sample are ignored. With no players, the target is 0 and the
        // rain eases off.
        for (ServerPlayer p : world.players()) {
            BodyState s = BodyState.get(p.getUUID());
            if (s.lastAir != null) {
                target = Math.max(target, WeatherSystem.renderRain(s.lastAir.field(), s.lastAir.biome()));
            }
        }
        float cur = GLOBAL_RAIN.getOrDefault(world, 0f);
        // The level moves at most 0.01 per call, so going from dry to full rain takes 100 calls.
        cur += Mth.clamp(target - cur, -0.01f, 0.01f);
        GLOBAL_RAIN.put(world, cur);

        // Mirror the result into the vanilla rain state.
        world.setRainLevel(cur);
        // Vanilla thunder is held at zero. Storms show only through the strikes in
        // perPlayerSecond.
        world.setThunderLevel(0f);
        if (world.getLevelData() instanceof ServerLevelData props) {
            props.setRaining(cur > 0.2f);
            props.setThundering(false);
        }
    }

    public static void perPlayerSecond(ServerLevel world, ServerPlayer p, ClimateModel.Air air) {
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        if (!cfg.customWeather) {
            return;
        }
        RandomSource rnd = world.getRandom();
        Long lastBolt = LAST_BOLT.get(world);
        // A strike needs more than 100 game ticks since the previous one in this level.
        boolean boltReady = lastBolt == null || world.getGameTime() - lastBolt > 100L;

        // Strikes follow the storm field, not vanilla's raining flag.
        if (cfg.naturalLightning && boltReady
                && air.field().thunder() > 0.45 && rnd.nextInt(12) == 0) {
            double a = rnd.nextDouble() * Math.PI * 2;
            // The strike lands 12 to 82 blocks from the player, in a random direction.
            double d = 12 + rnd.nextDouble() * 70;
            int x = Mth.floor(p.getX() + Math.cos(a) * d);
            int z = Mth.floor(p.getZ() + Math.sin(a) * d);
            BlockPos top = world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
            BiomeClimate bc = BiomeClimate.of(world.getBiome(top));
            WeatherSystem.Field f = WeatherSystem.field(world, x, z, world.getGameTime(), bc);
            // The storm field is checked again at the target column, and the biome there must
            // allow precipitation. Otherwise nothing strikes and the cooldown is not reset.
            if (f.thunder() > 0.4 && bc.precipitation()) {
                BlockPos rod = findRod(world, top, 24);
                // The nearest lightning rod within 24 blocks draws the strike. Otherwise it hits
                // the surface.
                spawnBolt(world, rod != null ? rod : top);
                LAST_BOLT.put(world, world.getGameTime());
            }
        }

        // Rain also fills the world with shallow water puddles.
        if (cfg.puddles && air.raining() && !air.snowing() && air.underground() < 0.5) {
            float intensity = air.field().precip();
            double expected = intensity * 1.5 * cfg.puddleDensity;
            // The fractional part becomes a probability of one extra attempt. With precipitation
            // 0.5 and density 1, expected is 0.75, giving 0 attempts, or 1 attempt with a 75%
            // chance.
            int attempts = (int) expected + (rnd.nextDouble() < expected - (int) expected ? 1 : 0);
            for (int i = 0; i < attempts; i++) {
                tryPuddle(world, p, rnd);
            }
        }
    }

    private static void tryPuddle(ServerLevel world, ServerPlayer p, RandomSource rnd) {
        // The column is picked in a 41 by 41 square centred on the player.
        int x = Mth.floor(p.getX()) + rnd.nextInt(41) - 20;
        int z = Mth.floor(p.getZ()) + rnd.nextInt(41) - 20;
        BlockPos above = world.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
        BlockPos ground = above.below();
        // The block just above the motion-blocking surface must be empty; plants or other
        // non-blocking blocks there stop the puddle.
        if (!world.getBlockState(above).isAir()) {
            return;
        }
        if (!world.canSeeSky(above)) { // only under open sky
            return;
        }
        BlockState g = world.getBlockState(ground);
        if (!PuddleBlock.canHoldWater(g) || !g.isFaceSturdy(world, ground, Direction.UP)) {
            return; // needs a sturdy floor that can hold water
        }
        // Only on flat ground or in hollows: no lower neighbouring column.
        int y = above.getY();
        for (Direction dir : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            int ny = world.getHeight(Heightmap.Types.MOTION_BLOCKING, x + dir.getStepX(), z + dir.getStepZ());
            if (ny < y) {
                return; // water would run off here
            }
        }
        // Scans a 7 by 3 by 7 box around the spot. Finding a second puddle aborts, so at most one
        // puddle may already be nearby.
        int near = 0;
        for (BlockPos q : BlockPos.betweenClosed(above.offset(-3, -1, -3), above.offset(3, 1, 3))) {
            if (world.getBlockState(q).is(ModBlocks.PUDDLE) && ++near >= 2) {
                return;
            }
        }
        BlockState puddle = ModBlocks.PUDDLE.defaultBlockState();
        // The puddle block's own survival rule gets the final say before placement.
        if (puddle.canSurvive(world, above)) {
            world.setBlockAndUpdate(above, puddle);
        }
    }

    public static void spawnBolt(ServerLevel world, BlockPos pos) {
        // create can return null, in which case nothing is spawned.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(world, EntitySpawnReason.EVENT);
        if (bolt == null) {
            return;
        }
        // Centres the bolt on the top face of the block below pos.
        bolt.snapTo(Vec3.atBottomCenterOf(pos));
        world.addFreshEntity(bolt);
    }

    /**
     * Checks the top world-surface block of each column in a (2r+1) by (2r+1) square, which is
     * 2401 columns for radius 24. A column counts if its block id ends in "lightning_rod". Returns
     * the position above the rod closest to center, keeps the first found on ties, and returns
     * null if there is none.
     */
    public static BlockPos findRod(ServerLevel world, BlockPos center, int radius) {
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int x = center.getX() + dx, z = center.getZ() + dz;
                BlockPos top = new BlockPos(x, world.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1, z);
                if (BuiltInRegistries.BLOCK.getKey(world.getBlockState(top).getBlock())
                        .getPath().endsWith("lightning_rod")) {
                    double d = top.distSqr(center);
                    if (d < bestD) {
                        bestD = d;
                        best = top.above();
                    }
                }
            }
        }
        return best;
    }

    /**
     * Stretches daytime and compresses night, or the reverse, by nudging the day time by whole
     * ticks.
     */
    private static void dayLength(ServerLevel world) {
        long tod = world.getDayTime();
        Long last = LAST_TOD.put(world, tod);
        // The first call, time commands and sleeping skip adjustment. So does any gap other than
        // exactly one tick.
        if (last == null || tod - last != 1L) {
            return; // only adjust ordinary one-tick advances
        }
        double amp = Mth.clamp(AtmosConfig.INSTANCE.dayLengthAmplitude, 0.0, 0.6);
        double dayScale = 1.0 + amp * Seasons.curve(world); // value < 1 = shorter days
        boolean day = Math.floorMod(tod, 24000L) < 12000L;
        // With an amplitude of 0.3 and a curve value of 1, dayScale is 1.3. Day then runs at about
        // 0.77 speed, setting the clock back one tick about every 4.3 ticks. Night runs at about
        // 1.43 speed, skipping one tick about every 2.3 ticks.
        double speed = day ? 1.0 / dayScale : 1.0 / (2.0 - dayScale);
        // The fraction carries over between ticks. Every whole tick of correction is applied in
        // the same call.
        double acc = DAY_ACC.getOrDefault(world, 0.0) + (speed - 1.0);
        long adjust = 0;
        while (acc >= 1.0) {
            adjust++;
            acc -= 1.0;
        }
        while (acc <= -1.0) {
            adjust--;
            acc += 1.0;
        }
        DAY_ACC.put(world, acc);
        if (adjust != 0) {
            world.setDayTime(tod + adjust);
            // Records the adjusted time, so the next ordinary tick still looks like a one-tick
            // step and is not skipped.
            LAST_TOD.put(world, tod + adjust);
        }
    }
}
