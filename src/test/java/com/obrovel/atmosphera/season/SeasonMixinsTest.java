/*
 * Checks how seasons shift biome temperature and crop growth. The game tests switch seasons with
 * /atmosphera commands and let one or more ticks pass before reading values. grow plants and times
 * a fresh wheat field, and tempOffsetByBiomeBand calls the pure offset function without a game.
 * SeasonGrowth.chance and isGreenhouse are probed as glass, stone and config flags change.
 */
package com.obrovel.atmosphera.season;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.climate.Seasons;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J19 (BiomeMixin), J20 (BlockStateMixin) and the rules under them. */
class SeasonMixinsTest {
    /**
     * Shared origin of every test position here.
     */
    static final BlockPos AT = new BlockPos(0, 64, 0);

    @Test
    void biomeTemperatureShiftsBySeason() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        Biome plains = g.level.getBiome(AT).value();
        g.command("/atmosphera season summer");
        g.tick(1);
        float summer = plains.getTemperature(AT, 63);
        double curve = Seasons.curve(g.level);
        g.command("/atmosphera season winter");
        g.tick(1);
        float shift = summer - plains.getTemperature(AT, 63);
        // The shift is 0.7 per unit of season curve, so a curve going from 1 to -1 moves the
        // temperature by 1.4.
        assertEquals(0.7 * (curve - Seasons.curve(g.level)), shift, 1e-3);
        assertTrue(shift > 0.9, "the season moved the curve");
    }

    @Test
    void wheatGrowsLessInWinterAndMoreUnderGlass() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.command("/atmosphera weather clear 600");
        // All three runs reuse the same field: grow overwrites it with fresh wheat, so each sum
        // starts from age 0.
        int summer = grow(g, "summer", Blocks.AIR), winter = grow(g, "winter", Blocks.AIR);
        int glass = grow(g, "winter", Blocks.GLASS);
        // Winter must give under 70% of summer's growth, and glass more than 1.4 times winter's.
        assertTrue(winter < summer * 0.7 && glass > winter * 1.4, summer + " " + winter + " " + glass);
    }

    /** Age steps a 16 x 16 wheat field made in 1200 ticks from noon, with a roof two blocks up. */
    static int grow(GameSession g, String season, Block roof) {
        // Resetting to 6000 makes each run cover the same hours of the day.
        g.level.setDayTime(6000);
        g.command("/atmosphera season " + season);
        Iterable<BlockPos> field = BlockPos.betweenClosed(AT, AT.offset(15, 0, 15));
        for (BlockPos p : field) {
            g.level.setBlockAndUpdate(p.below(), Blocks.FARMLAND.defaultBlockState());
            g.level.setBlockAndUpdate(p, Blocks.WHEAT.defaultBlockState());
            // With Blocks.AIR the field has no roof.
            g.level.setBlockAndUpdate(p.above(2), roof.defaultBlockState());
        }
        g.tick(1200);
        int age = 0;
        // 256 crops, each at most age 7, so the sum is at most 1792.
        for (BlockPos p : field) age += g.level.getBlockState(p).getValue(CropBlock.AGE);
        return age;
    }

    @Test
    void tempOffsetByBiomeBand() {
        // From the cases below: in the middle band the offset is 0.7 × curve (0.8 at -0.5 gives
        // -0.35, 1.19 at 1 gives 0.7), colder biomes get less (0.05 gives 0.09, -0.5 gives -0.1),
        // and 1.2 and above get none.
        assertEquals(0f, Seasons.vanillaTempOffset(1.2f, -1));
        assertEquals(0f, Seasons.vanillaTempOffset(2f, 1));
        assertEquals(0.09f, Seasons.vanillaTempOffset(0.05f, 1), 1e-6);
        assertEquals(-0.1f, Seasons.vanillaTempOffset(-0.5f, -1), 1e-6);
        assertEquals(-0.35f, Seasons.vanillaTempOffset(0.8f, -0.5), 1e-6);
        assertEquals(0.7f, Seasons.vanillaTempOffset(1.19f, 1), 1e-6);
    }

    @Test
    void growthChanceGatesAndGreenhouse() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "snowy_plains", 6000);
        g.command("/atmosphera season winter");
        g.tick(1);
        // Winter on snowy plains under open sky stops growth entirely.
        assertEquals(0.0, SeasonGrowth.chance(g.level, AT));
        // Glass eight blocks up makes the spot a greenhouse, and growth resumes.
        g.level.setBlockAndUpdate(AT.above(8), Blocks.GLASS.defaultBlockState());
        assertTrue(SeasonGrowth.isGreenhouse(g.level, AT));
        assertTrue(SeasonGrowth.chance(g.level, AT) > 0);
        // One block lower, the same glass does not count.
        assertFalse(SeasonGrowth.isGreenhouse(g.level, AT.below()));
        // Stone between the crop and the glass ends the greenhouse.
        g.level.setBlockAndUpdate(AT.above(3), Blocks.STONE.defaultBlockState());
        assertFalse(SeasonGrowth.isGreenhouse(g.level, AT));
        // With either switch off, chance returns to 1.0.
        AtmosConfig.INSTANCE.seasonalCropGrowth = false;
        assertEquals(1.0, SeasonGrowth.chance(g.level, AT));
        AtmosConfig.INSTANCE.seasonalCropGrowth = true;
        AtmosConfig.INSTANCE.enableSeasons = false;
        assertEquals(1.0, SeasonGrowth.chance(g.level, AT));
    }
}
