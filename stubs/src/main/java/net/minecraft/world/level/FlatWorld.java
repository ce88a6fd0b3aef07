// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The stand-in's world data, shared by the server level and the client level that mirrors it:
 * a flat generated ground (bedrock at -64, stone, dirt, a surface block at y 63) with the blocks
 * placed since kept in a map, one biome (with per-column overrides), the seed and the clocks.
 */
public class FlatWorld {
    public static final int MIN_Y = -64, SURFACE_Y = 63, MAX_Y = 319;

    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Set<Long> sections = new HashSet<>();
    private final Map<Long, Holder<Biome>> biomeOverrides = new HashMap<>();
    public Holder<Biome> biome;
    public BlockState surface;
    public final long seed;
    public long gameTime;
    public long dayTime;

    public FlatWorld(Holder<Biome> biome, long seed, long dayTime) {
        this.biome = biome;
        this.seed = seed;
        this.dayTime = dayTime;
        this.surface = biome.is(Biomes.DESERT) || biome.is(Biomes.BEACH) ? Blocks.SAND.defaultBlockState()
                : Blocks.GRASS_BLOCK.defaultBlockState();
    }

    private static long column(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }

    public BlockState generated(int y) {
        if (y == MIN_Y) return Blocks.BEDROCK.defaultBlockState();
        if (y < MIN_Y || y > SURFACE_Y) return Blocks.AIR.defaultBlockState();
        if (y == SURFACE_Y) return surface;
        return y >= SURFACE_Y - 3 ? Blocks.DIRT.defaultBlockState() : Blocks.STONE.defaultBlockState();
    }

    public BlockState get(BlockPos pos) {
        BlockState s = placed.get(pos);
        return s != null ? s : generated(pos.getY());
    }

    public void set(BlockPos pos, BlockState state) {
        BlockPos p = pos.immutable();
        placed.put(p, state);
        columns.computeIfAbsent(column(p.getX(), p.getZ()), k -> new TreeMap<>()).put(p.getY(), state);
        sections.add(BlockPos.asSection(p));
    }

    public Set<Long> placedSections() { return sections; }

    /** First free y above the highest block matching the heightmap's rule. */
    public int height(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        int top = col == null ? SURFACE_Y : Math.max(SURFACE_Y, col.lastKey());
        for (int y = top; y >= MIN_Y; y--) {
            BlockState s = col != null && col.containsKey(y) ? col.get(y) : generated(y);
            if (type.isOpaque().test(s)) return y + 1;
        }
        return MIN_Y;
    }

    /** Sky light straight down the column: opaque blocks stop it, leaves and water dim it. */
    public int directSkyLight(int x, int y, int z) {
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        int light = 15;
        int top = col == null ? SURFACE_Y : Math.max(SURFACE_Y, col.lastKey());
        for (int yy = top; yy > y && light > 0; yy--) {
            BlockState s = col != null && col.containsKey(yy) ? col.get(yy) : generated(yy);
            if (s.isAir()) continue;
            if (s.canOcclude() && s.blocksMotion()) light = 0;
            else if (!s.getFluidState().isEmpty() || s.is(net.minecraft.tags.BlockTags.LEAVES)) light -= 1;
        }
        return Math.max(0, light);
    }

    /** Light from the placed blocks that give it, one level less per block of distance. */
    public int blockLight(BlockPos pos) {
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> e : placed.entrySet()) {
            int emit = e.getValue().getLightEmission();
            BlockPos at = e.getKey();
            if (emit > light) light = Math.max(light, emit - Math.abs(at.getX() - pos.getX())
                    - Math.abs(at.getY() - pos.getY()) - Math.abs(at.getZ() - pos.getZ()));
        }
        return light;
    }

    public Holder<Biome> biome(int x, int z) { return biomeOverrides.getOrDefault(column(x, z), biome); }

    public void setBiome(int x, int z, Holder<Biome> b) { biomeOverrides.put(column(x, z), b); }
}
