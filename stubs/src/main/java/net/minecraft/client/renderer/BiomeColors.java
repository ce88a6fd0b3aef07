// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.renderer;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.biome.Biome;

/** Biome tints averaged over the 3x3 columns around a position. */
public final class BiomeColors {
    private BiomeColors() {}

    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) {
        return average(level, pos, (b, p) -> b.getGrassColor(p.getX(), p.getZ()));
    }

    public static int getAverageFoliageColor(BlockAndTintGetter level, BlockPos pos) {
        return average(level, pos, (b, p) -> b.getFoliageColor());
    }

    public static int getAverageWaterColor(BlockAndTintGetter level, BlockPos pos) {
        return average(level, pos, (b, p) -> b.getWaterColor());
    }

    /**
     * Always averages a fixed 3x3 area here, whereas the game uses the player's biome blend radius
     * setting and caches results per chunk.
     */
    private static int average(BlockAndTintGetter level, BlockPos pos, BiFunction<Biome, BlockPos, Integer> color) {
        int r = 0, g = 0, b = 0, n = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = pos.offset(dx, 0, dz);
                int c = color.apply(level.getBiome(p).value(), p);
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
                n++;
            }
        }
        return (r / n) << 16 | (g / n) << 8 | b / n;
    }
}
