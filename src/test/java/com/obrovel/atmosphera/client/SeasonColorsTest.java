/*
 * Checks the seasonal tints that the client entry registers. From summer to autumn, grass and leaf
 * tints change, and the change causes exactly one full chunk re-render per half-month step.
 * SeasonColors.grass blends the two months nearest the year fraction, and it wraps from month 11
 * to month 0. Leaves keep their base colour in early summer and vary by cluster in mid autumn.
 * With seasons turned off grass keeps its base colour, and puddles are tinted white when frozen
 * and blue otherwise.
 */
package com.obrovel.atmosphera.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.block.ModBlocks;
import com.obrovel.atmosphera.block.PuddleBlock;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J15: the seasonal tints the client entry registers, and chunk re-renders on the half-month step. */
class SeasonColorsTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    void autumnTintsDifferFromSummerAndChunksRerender() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "forest", 6000);
        g.command("/atmosphera season summer");
        g.tick(40);
        // The count of full re-renders before the season changes, used as the baseline.
        int renders = g.client.levelRenderer.allChangedCount;
        assertEquals(0xFF79C05A, tint(g, Blocks.GRASS_BLOCK), "summer grass keeps the biome's colour");
        int leaves = tint(g, Blocks.OAK_LEAVES);
        g.command("/atmosphera season autumn");
        g.tick(40);
        assertNotEquals(0xFF79C05A, tint(g, Blocks.GRASS_BLOCK));
        assertNotEquals(leaves, tint(g, Blocks.OAK_LEAVES));
        // The season change adds exactly one re-render.
        assertEquals(renders + 1, g.client.levelRenderer.allChangedCount);
        g.tick(400);
        // 400 more ticks stay in the same half-month step and add no re-render.
        assertEquals(renders + 1, g.client.levelRenderer.allChangedCount, "same half-month step");
    }

    static int tint(GameSession g, Block block) {
        return Minecraft.getInstance().getBlockColors().getColor(block.defaultBlockState(), g.client.level, POS, 0);
    }

    @Test
    void tintsBlendMonthsAcrossTheYearsEnd() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        WeatherHooks.seasonsEnabled = true;
        int base = 0x91BD59;
        // The year fraction times 12 gives the month. In the middle of month 0 only its colour and
        // its weight of 0.18 apply.
        WeatherHooks.clientYearFraction = 0.5 / 12; // the middle of month 0
        assertEquals(SeasonColors.mix(base, 0x86D45A, 0.18f), SeasonColors.grass(base));
        // 8/12 sits on the boundary between months 7 and 8, so their colours mix half and half and
        // so do their weights.
        WeatherHooks.clientYearFraction = 8 / 12.0; // halfway between months 7 and 8
        assertEquals(SeasonColors.mix(base, SeasonColors.mix(0xAA9A55, 0x9C8C5A, 0.5f), 0.32f * 0.5f + 0.42f * 0.5f),
                SeasonColors.grass(base));
        // Fraction 0 is the boundary between months 11 and 0, so they blend evenly.
        WeatherHooks.clientYearFraction = 0; // halfway between months 11 and 0
        int newYear = SeasonColors.mix(base, SeasonColors.mix(0x8F9A5A, 0x86D45A, 0.5f), 0.38f * 0.5f + 0.18f * 0.5f);
        assertEquals(newYear, SeasonColors.grass(base));
        // Just before the year ends the value is the same as at 0, so the colour does not jump at
        // the wrap.
        WeatherHooks.clientYearFraction = 0.999999;
        assertEquals(newYear, SeasonColors.grass(base));
        WeatherHooks.clientYearFraction = 3.5 / 12; // no leaf turn in early summer
        // Without a leaf turn, the base comes back with its alpha set to ff.
        assertEquals(0xFF000000 | base, SeasonColors.leaves(base, new BlockPos(-7, 64, 5), false));
        WeatherHooks.clientYearFraction = 7.5 / 12; // mid autumn: each 3x3 cluster its own colour
        Set<Integer> autumn = new HashSet<>();
        // Points step 3 blocks along a diagonal, so each one lands in a different 3x3 cluster.
        for (int x = -30; x <= 30; x += 3) autumn.add(SeasonColors.leaves(base, new BlockPos(x, 64, -x), false));
        assertTrue(autumn.size() > 3, autumn.toString());
        WeatherHooks.seasonsEnabled = false;
        // With seasons off, grass is the base colour at full alpha, whatever the fraction.
        assertEquals(0xFF000000 | base, SeasonColors.grass(base));
        // A frozen puddle is tinted white, and a liquid one 0xFF3F76E4.
        assertEquals(0xFFFFFFFF, Minecraft.getInstance().getBlockColors()
                .getColor(ModBlocks.PUDDLE.defaultBlockState().setValue(PuddleBlock.FROZEN, true), g.client.level, POS, 0));
        assertEquals(0xFF3F76E4, Minecraft.getInstance().getBlockColors()
                .getColor(ModBlocks.PUDDLE.defaultBlockState(), g.client.level, POS, 0));
    }
}
