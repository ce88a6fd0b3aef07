// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.FlatWorld;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** Particles sent to clients, kept so the host and tests can read them. */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, FlatWorld world, ResourceKey<Level> dimension, RegistryAccess access) {
        super(world, dimension, false, access);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> players() { return players; }
    public long getSeed() { return world.seed; }
    public void setDayTime(long t) { world.dayTime = t; }

    /**
     * Always returns 1 and drops the spread and speed, where the game sends to each player in
     * range and returns how many it reached.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        return 1;
    }

    /** One game tick, in the game's order: weather, clocks, random ticks, entities. */
    public void tick() {
        // The weather timers and the day clock advance on every tick here. The game skips them
        // when the doWeatherCycle or doDaylightCycle game rule is off.
        advanceWeatherCycle();
        world.gameTime++;
        world.dayTime++;
        tickRandomBlocks();
        for (Entity e : new ArrayList<>(entities)) {
            e.tick();
            if (e.isRemoved()) entities.remove(e);
        }
        for (ServerPlayer p : new ArrayList<>(players)) p.tick();
    }

    /** Three random positions per 16x16x16 section within four chunks of a player. */
    private void tickRandomBlocks() {
        // Three tries per section is fixed here, where the game takes the count from the
        // randomTickSpeed game rule.
        Set<Long> near = new HashSet<>();
        for (long s : world.placedSections()) {
            BlockPos o = BlockPos.sectionOrigin(s);
            for (ServerPlayer p : players)
                if (Math.abs((o.getX() >> 4) - (p.blockPosition().getX() >> 4)) <= 4
                        && Math.abs((o.getZ() >> 4) - (p.blockPosition().getZ() >> 4)) <= 4) near.add(s);
        }
        for (long s : near) {
            BlockPos o = BlockPos.sectionOrigin(s);
            for (int i = 0; i < 3; i++) {
                BlockPos pos = o.offset(random.nextInt(16), random.nextInt(16), random.nextInt(16));
                BlockState st = getBlockState(pos);
                if (st.isRandomlyTicking()) st.randomTick(this, pos, random);
            }
        }
    }

    /** Vanilla's clear / rain / thunder timers, then the rain and thunder levels step toward them. */
    public void advanceWeatherCycle() {
        int clear = levelData.getClearWeatherTime();
        int thunderTime = levelData.getThunderTime();
        int rainTime = levelData.getRainTime();
        boolean thundering = levelData.isThundering();
        boolean raining = levelData.isRaining();
        if (clear > 0) {
            clear--;
            thunderTime = thundering ? 0 : 1;
            rainTime = raining ? 0 : 1;
            thundering = false;
            raining = false;
        } else {
            if (thunderTime > 0) {
                if (--thunderTime == 0) thundering = !thundering;
            } else {
                thunderTime = thundering ? 3600 + random.nextInt(12000) : 12000 + random.nextInt(168000);
            }
            if (rainTime > 0) {
                if (--rainTime == 0) raining = !raining;
            } else {
                rainTime = raining ? 12000 + random.nextInt(12000) : 12000 + random.nextInt(168000);
            }
        }
        levelData.setClearWeatherTime(clear);
        levelData.setThunderTime(thunderTime);
        levelData.setRainTime(rainTime);
        levelData.setThundering(thundering);
        levelData.setRaining(raining);
        oThunderLevel = thunderLevel;
        thunderLevel = Math.max(0f, Math.min(1f, thunderLevel + (levelData.isThundering() ? 0.01f : -0.01f)));
        oRainLevel = rainLevel;
        rainLevel = Math.max(0f, Math.min(1f, rainLevel + (levelData.isRaining() ? 0.01f : -0.01f)));
    }
}
