package com.obrovel.atmosphera.client;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.block.ModBlocks;
import com.obrovel.atmosphera.block.PuddleBlock;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Seasonal block tints, interpolated between the two nearest months for a smooth year.
 *
 * <p>Grass and leaves are blended from their biome tint towards a per-month seasonal
 * colour. Leaves additionally vary per 3x3 cluster (by position hash): each cluster has
 * its own autumn colour and its own turnover speed.</p>
 *
 * <p>When the half-month step of the year changes, all chunks are re-rendered so the
 * new tints become visible.</p>
 */
public final class SeasonColors {

    private SeasonColors() {}

    private static final int DEF_GRASS = 0xFF91BD59;
    private static final int DEF_FOLIAGE = 0xFF48B518;
    private static final int BIRCH = 0xFF80A755;
    private static final int SPRUCE = 0xFF619961;

    // ---- Seasonal tables (one per calendar month, index 0..11).
    //      - GRASS_AMT / GRASS_COL: how strongly, and towards which colour, grass is
    //        tinted in each month.
    //      - LEAF_AMT: how far leaves have moved towards their seasonal target colour.
    private static final float[] GRASS_AMT = {0.18f, 0.12f, 0.0f, 0.0f, 0.05f, 0.14f, 0.20f, 0.32f, 0.42f, 0.50f, 0.50f, 0.38f};
    private static final int[] GRASS_COL = {0x86D45A, 0x86D45A, 0x86D45A, 0x86D45A, 0xB5B85C, 0xB5B85C, 0xB3A757, 0xAA9A55, 0x9C8C5A, 0x958A62, 0x958A62, 0x8F9A5A};
    private static final float[] LEAF_AMT = {0.25f, 0.12f, 0.0f, 0.0f, 0.0f, 0.08f, 0.38f, 0.75f, 0.85f, 0.72f, 0.72f, 0.50f};

    /** Autumn foliage palette; leaf blocks pick from it by position hash. */
    private static final int[] AUTUMN = {0xE08A2E, 0xC9452E, 0xE3C23B, 0xD9A031, 0xB8572E, 0xE6B53A};
    private static final int WINTER_LEAF = 0x8A7350;
    private static final int SPRING_LEAF = 0x9AD45A;

    private static int lastStep = Integer.MIN_VALUE;

    /** Registers the seasonal block tinters. */
    public static void register(BiConsumer<BlockColor, Block[]> reg) {
        // ---- GRASS: biome grass colour blended with the month's grass colour.
        BlockColor grass = (st, world, pos, idx) -> {
            if (world == null || pos == null) return DEF_GRASS;
            return grass(BiomeColors.getAverageGrassColor(world, pos));
        };
        reg.accept(grass, new Block[]{Blocks.GRASS_BLOCK, Blocks.SHORT_GRASS, Blocks.TALL_GRASS,
                Blocks.FERN, Blocks.LARGE_FERN});

        // ---- OAK/DARK OAK/ACACIA leaves and VINE: seasonal leaf tint from the biome foliage.
        BlockColor foliage = (st, world, pos, idx) -> {
            if (world == null || pos == null) return DEF_FOLIAGE;
            return leaves(BiomeColors.getAverageFoliageColor(world, pos), pos, false);
        };
        reg.accept(foliage, new Block[]{Blocks.OAK_LEAVES, Blocks.DARK_OAK_LEAVES, Blocks.ACACIA_LEAVES, Blocks.VINE});

        // ---- JUNGLE / MANGROVE leaves keep the plain biome foliage tint.
        reg.accept((st, world, pos, idx) -> (world == null || pos == null)
                        ? DEF_FOLIAGE : 0xFF000000 | BiomeColors.getAverageFoliageColor(world, pos),
                new Block[]{Blocks.JUNGLE_LEAVES, Blocks.MANGROVE_LEAVES});

        // The birch base is fixed, so only the position is needed, for the cluster hash.
        reg.accept((st, world, pos, idx) -> pos == null ? BIRCH : leaves(BIRCH, pos, true),
                new Block[]{Blocks.BIRCH_LEAVES});

        // Spruce keeps one colour all year.
        reg.accept((st, world, pos, idx) -> SPRUCE, new Block[]{Blocks.SPRUCE_LEAVES});

        // ---- PUDDLE: white when frozen, otherwise the biome water colour.
        reg.accept((st, world, pos, idx) -> {
            // Frozen state is read from the block state alone, so it also applies when no world or
            // position is given.
            if (st.getValue(PuddleBlock.FROZEN)) return 0xFFFFFFFF;
            return (world == null || pos == null) ? 0xFF3F76E4
                    : 0xFF000000 | BiomeColors.getAverageWaterColor(world, pos);
        }, new Block[]{ModBlocks.PUDDLE});
    }

    private static boolean enabled() {
        return AtmosConfig.INSTANCE.seasonalColors && WeatherHooks.seasonsEnabled
                && WeatherHooks.clientYearFraction >= 0.0;
    }

    /** Month interpolation: [idx0, idx1, t] between the two nearest month centres. */
    private static float[] sub() {
        // Month i is centred at (i + 0.5) / 12 of the year, so the shift puts x on whole numbers
        // at the centres. At fraction 0.0, x = -0.5, giving i = -1 and t = 0.5: halfway between
        // December and January.
        double x = WeatherHooks.clientYearFraction * 12.0 - 0.5;
        // Floor rather than a cast, because x is negative during the first half of January.
        int i = (int) Math.floor(x);
        float f = (float) (x - i);
        // floorMod wraps -1 to 11 and 12 to 0, so the year blends across its December/January
        // boundary.
        return new float[]{Math.floorMod(i, 12), Math.floorMod(i + 1, 12), f};
    }

    /** Grass: blends the biome tint towards the month's seasonal grass colour. */
    static int grass(int base) {
        // Forces opaque alpha, both for the disabled early return and for mix.
        base = 0xFF000000 | base;
        if (!enabled()) return base;
        float[] s = sub();
        int a = (int) s[0];
        int b = (int) s[1];
        float amt = GRASS_AMT[a] * (1f - s[2]) + GRASS_AMT[b] * s[2];
        int col = mix(GRASS_COL[a], GRASS_COL[b], s[2]);
        return mix(base, col, amt);
    }

    /**
     * Leaves: interpolation from the biome tint towards the month's target colour,
     * modulated per 3x3 cluster by the position hash (own autumn colour and speed).
     */
    static int leaves(int base, BlockPos pos, boolean birch) {
        base = 0xFF000000 | base;
        if (!enabled()) return base;
        float[] s = sub();
        int a = (int) s[0];
        int b = (int) s[1];
        float amt = LEAF_AMT[a] * (1f - s[2]) + LEAF_AMT[b] * s[2];
        // The leaf weights for indices 2 to 4 are zero, so early spring keeps the biome tint and
        // the hash is skipped.
        if (amt <= 0.001f) return base;
        // Per-cluster 3x3 variety: autumn colour + turnover speed.
        long h = Math.floorDiv(pos.getX(), 3L) * 341873128712L + Math.floorDiv(pos.getZ(), 3L) * 132897987541L;
        h ^= h >>> 17;
        // floorMod because h may be negative, which would make a plain % index out of range.
        int autumn = birch ? 0xE8C547 : AUTUMN[Math.floorMod(h, AUTUMN.length)];
        float speed = 0.75f + ((h >>> 8) & 0xFF) / 255f * 0.50f;  // 0.75x..1.25x
        int ta = target(a, autumn);
        int tb = target(b, autumn);
        int col = mix(ta, tb, s[2]);
        // With LEAF_AMT at 0.85 and speed 1.25 the weight would be 1.0625, so it is capped at 1.
        return mix(base, col, Math.min(1f, amt * speed));
    }

    /** Target leaf colour for a month index: spring green, autumn colour, autumn/winter mix, winter. */
    private static int target(int sub, int autumn) {
        // Indices 0-1 give spring, 2-7 the cluster's autumn colour, 8 an autumn/winter blend, and
        // 9-11 winter.
        return sub <= 1 ? SPRING_LEAF
                : sub >= 9 ? WINTER_LEAF
                : sub == 8 ? mix(autumn, WINTER_LEAF, 0.45f)
                : autumn;
    }

    /**
     * Input alpha is ignored; t is clamped to 0..1 and the result is always opaque.
     */
    static int mix(int c1, int c2, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int r = (int) (((c1 >> 16) & 0xFF) * (1 - t) + ((c2 >> 16) & 0xFF) * t);
        int g = (int) (((c1 >> 8) & 0xFF) * (1 - t) + ((c2 >> 8) & 0xFF) * t);
        int b = (int) ((c1 & 0xFF) * (1 - t) + (c2 & 0xFF) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Re-renders all chunks when first enabled and whenever the half-month step of the
     * year changes; resets when there is no level or seasonal colours are disabled.
     */
    public static void tick(Minecraft mc) {
        if (mc.level == null || !enabled()) {
            // Resetting the sentinel forces a full re-render once a level returns or seasonal
            // colours are turned back on.
            lastStep = Integer.MIN_VALUE;
            return;
        }
        // There are 24 half-month steps per year. enabled() guarantees a non-negative fraction, so
        // step never equals the sentinel.
        int step = (int) (WeatherHooks.clientYearFraction * 24.0);
        if (lastStep == Integer.MIN_VALUE) {
            lastStep = step;
            mc.levelRenderer.allChanged();
            return;
        }
        if (step == lastStep) return;
        lastStep = step;
        mc.levelRenderer.allChanged();
    }
}
