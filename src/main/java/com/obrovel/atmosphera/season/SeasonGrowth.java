/*
 * Gives plant blocks a 0..1 growth probability from air temperature and a light table indexed by
 * sub-season, so crops slow in cold or dark parts of the year. isPlant picks the block types this
 * applies to. chance multiplies a warmth factor by a light factor. isGreenhouse lets a glass roof
 * raise both factors.
 */
package com.obrovel.atmosphera.season;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.climate.ClimateModel;
import com.obrovel.atmosphera.climate.Seasons;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Chance that a growable crop ticks this random-tick, climate aware. */
public final class SeasonGrowth {
    private SeasonGrowth() {
    }

    /** Light factor by sub-season (0..1). */
    private static final double[] LIGHT = {0.75, 0.9, 1.0, 1.0, 1.0, 0.95, 0.85, 0.7, 0.55, 0.45, 0.45, 0.55};

    /**
     * Covers crops, stems, saplings, sweet berry bushes and cocoa, including any subclasses of
     * these block types.
     */
    public static boolean isPlant(Block b) {
        return b instanceof CropBlock || b instanceof StemBlock || b instanceof SaplingBlock
                || b instanceof SweetBerryBushBlock || b instanceof CocoaBlock;
    }

    /**
     * Returns 1.0, meaning no change, when seasonal growth or seasons are off or the level is not
     * the overworld.
     */
    public static double chance(ServerLevel world, BlockPos pos) {
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        if (!cfg.seasonalCropGrowth || !cfg.enableSeasons || world.dimension() != Level.OVERWORLD) {
            return 1.0;
        }
        // Temperature is sampled in the air block above the plant, not in the plant's own cell.
        double temp = ClimateModel.air(world, pos.above()).temp();
        boolean greenhouse = isGreenhouse(world, pos);
        if (greenhouse) {
            temp += 12.0;
        }
        // Warmth rises linearly from 0 at 3 degrees to 1 at 15 degrees, so 9 degrees gives 0.5.
        // With the greenhouse bonus, an outdoor 0 degrees becomes 12 and gives 0.75.
        double warmth = Mth.clamp((temp - 3.0) / 12.0, 0.0, 1.0);
        if (temp > 38.0) {
            warmth *= 0.6;
        }
        // A greenhouse lifts light to at least 0.8. Seasons.subSeason must stay in 0..11 to index
        // the 12-entry table.
        double light = greenhouse ? Math.max(0.8, LIGHT[Seasons.subSeason(world)]) : LIGHT[Seasons.subSeason(world)];
        return warmth * light;
    }

    /**
     * Only the first non-air block within eight blocks above decides: the result is true if its
     * registry path contains "glass". Eight air blocks, or a solid non-glass block under a glass
     * roof, give false.
     */
    public static boolean isGreenhouse(ServerLevel world, BlockPos pos) {
        BlockPos.MutableBlockPos m = pos.mutable();
        for (int i = 1; i <= 8; i++) {
            m.move(0, 1, 0);
            BlockState s = world.getBlockState(m);
            if (!s.isAir()) {
                return BuiltInRegistries.BLOCK.getKey(s.getBlock()).getPath().contains("glass");
            }
        }
        return false;
    }
}
