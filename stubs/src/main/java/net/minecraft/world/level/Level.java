// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockAndTintGetter, ScheduledTickAccess {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));

    /** A sound played in the level, kept so the host and tests can read it. */
    public record PlayedSound(Identifier sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    protected final FlatWorld world;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected final ServerLevelData levelData = new ServerLevelData();
    protected final RandomSource random;
    protected final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    protected final List<Entity> entities = new ArrayList<>();
    public final List<Entity> addedEntities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    protected float oRainLevel, rainLevel, oThunderLevel, thunderLevel;

    protected Level(FlatWorld world, ResourceKey<Level> dimension, boolean clientSide, RegistryAccess registryAccess) {
        this.world = world;
        this.dimension = dimension;
        this.clientSide = clientSide;
        // Seeded from the world seed, with the low bit flipped on the client, so runs repeat; the
        // game does not seed a level's random from the world seed.
        this.random = RandomSource.create(world.seed ^ (clientSide ? 1 : 0));
        this.registryAccess = registryAccess;
        this.damageSources = new DamageSources(registryAccess);
    }

    public FlatWorld world() { return world; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return clientSide; }
    public RandomSource getRandom() { return random; }
    public LevelData getLevelData() { return levelData; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    /**
     * This is 63 in every dimension here, while the game's nether uses 32.
     */
    public int getSeaLevel() { return FlatWorld.SURFACE_Y; }
    public long getGameTime() { return world.gameTime; }
    public long getDayTime() { return world.dayTime; }

    public abstract List<? extends Player> players();

    // --- blocks ---

    @Override public BlockState getBlockState(BlockPos pos) { return world.get(pos); }

    /** Flag 1 or 2: the neighbours' shapes are updated, as the game does. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (world.get(pos) == state) return false;
        world.set(pos, state);
        // Unlike the game, shapes update only under flag bit 1 or 2, neighbours get no
        // neighbour-changed call, and the recursion has no depth limit.
        if ((flags & 3) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                BlockState ns = world.get(n);
                if (ns.isAir()) continue;
                BlockState updated = ns.updateShape(this, this, n, d.getOpposite(), pos, state, random);
                if (updated != ns) setBlock(n, updated, flags);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /**
     * The moving flag is ignored and the position always becomes air, where the game leaves the
     * position's fluid behind.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    @Override public Holder<Biome> getBiome(BlockPos pos) { return world.biome(pos.getX(), pos.getZ()); }

    @Override public int getHeight(Heightmap.Types type, int x, int z) { return world.height(type, x, z); }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /** Full sky light reaches the position. */
    @Override public boolean canSeeSky(BlockPos pos) { return world.directSkyLight(pos.getX(), pos.getY(), pos.getZ()) >= 15; }

    /** Sky light down the column, or one less than the brightest side; block light from the blocks that give it. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Unlike the game's light engine, block light here passes through walls, and sky light
        // comes only down the column or from the four sides.
        if (layer == LightLayer.BLOCK) return world.blockLight(pos);
        int light = world.directSkyLight(pos.getX(), pos.getY(), pos.getZ());
        for (Direction d : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            BlockPos n = pos.relative(d);
            if (getBlockState(n).canOcclude() && getBlockState(n).blocksMotion()) continue;
            light = Math.max(light, world.directSkyLight(n.getX(), n.getY(), n.getZ()) - 1);
        }
        return light;
    }

    // --- weather (vanilla rules) ---

    public float getRainLevel(float delta) { return Mth.lerp(delta, oRainLevel, rainLevel); }

    public float getThunderLevel(float delta) { return Mth.lerp(delta, oThunderLevel, thunderLevel) * getRainLevel(delta); }

    /** The thunder level itself, not yet scaled by rain: what the server sends its clients. */
    public float rawThunderLevel() { return thunderLevel; }

    public void setRainLevel(float v) {
        float f = Mth.clamp(v, 0f, 1f);
        oRainLevel = f;
        rainLevel = f;
    }

    public void setThunderLevel(float v) {
        float f = Mth.clamp(v, 0f, 1f);
        oThunderLevel = f;
        thunderLevel = f;
    }

    public boolean isRaining() { return getRainLevel(1f) > 0.2f; }

    public boolean isThundering() { return getThunderLevel(1f) > 0.9f; }

    public boolean isRainingAt(BlockPos pos) {
        if (!isRaining()) return false;
        if (!canSeeSky(pos)) return false;
        if (getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) > pos.getY()) return false;
        Biome b = getBiome(pos).value();
        return b.hasPrecipitation() && b.warmEnoughToRain(pos, getSeaLevel());
    }

    // --- entities and sounds ---

    public boolean addFreshEntity(Entity e) {
        // Always adds and returns true, even for an entity already listed; the game's server level
        // refuses a duplicate UUID.
        e.setLevel(this);
        entities.add(e);
        addedEntities.add(e);
        return true;
    }

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(players());
        for (Entity e : all)
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only recorded: no player hears it, and except is ignored.
        sounds.add(new PlayedSound(sound.location(), source, x, y, z, volume, pitch));
    }

    /** Lookup helper for the host: a registry of this level's registry access. */
    public <T> Registry<T> registry(ResourceKey<Registry<T>> key) { return registryAccess.lookupOrThrow(key); }
}
