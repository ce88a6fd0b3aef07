/*
 * Checks ClimateReport's static helpers directly: temperature colour bands, compass keys for any
 * angle, and forecast text built from a kind and a tick horizon. It also checks, in a running
 * game, the seasonDayOffset that /atmosphera season stores. That last test needs a GameSession, so
 * it returns early when InGame.outside() is true.
 */
package com.obrovel.atmosphera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.ChatFormatting;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** The rules under the reports and the season command. */
class ClimateReportTest {

    @Test
    void colourBandsTakeTheWarmerColourOnTheEdge() {
        // -0.1 is still AQUA, but exactly 0 is DARK_AQUA: a boundary value belongs to the warmer
        // band above it.
        assertEquals(ChatFormatting.AQUA, ClimateReport.tempColor(-0.1));
        assertEquals(ChatFormatting.DARK_AQUA, ClimateReport.tempColor(0));
        assertEquals(ChatFormatting.GREEN, ClimateReport.tempColor(12));
        assertEquals(ChatFormatting.GOLD, ClimateReport.tempColor(27));
        assertEquals(ChatFormatting.RED, ClimateReport.tempColor(35));
    }

    @Test
    void compassWrapsBothEnds() {
        // 350 rounds to north, and -45 wraps to northwest, so negative angles are accepted as
        // well.
        assertEquals("compass.atmosphera.n", ClimateReport.compassKey(350));
        assertEquals("compass.atmosphera.nw", ClimateReport.compassKey(-45));
        assertEquals("compass.atmosphera.se", ClimateReport.compassKey(135));
    }

    @Test
    void forecastTextByKindAndHorizon() {
        // Kind 0 or a negative horizon gives no forecast. 500 ticks still reads 1 min, 6000 ticks
        // reads 5 min, and a horizon past 24000 ticks reads as stable weather.
        assertEquals("No forecast", ClimateReport.forecastText(0, 600).getString());
        assertEquals("No forecast", ClimateReport.forecastText(1, -1).getString());
        assertEquals("Rain in about 1 min", ClimateReport.forecastText(1, 500).getString());
        assertEquals("Thunderstorm in about 5 min", ClimateReport.forecastText(2, 6000).getString());
        assertEquals("Clearing in about 2 min", ClimateReport.forecastText(7, 2400).getString());
        assertEquals(ChatFormatting.YELLOW, ClimateReport.forecastText(3, 2400).getStyle().getColorFormat());
        assertEquals("Weather is stable", ClimateReport.forecastText(4, 24001).getString());
    }

    @Test
    void seasonOffsetLandsHalfADayIntoTheSeasonAndWraps() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 100000);
        g.command("/atmosphera season summer");
        assertEquals(4, AtmosConfig.INSTANCE.seasonDayOffset);
        // Day time 30 * 24000 puts the world on day 30. Picking winter there gives 27 rather than
        // a larger number, so the offset wraps around the year.
        g.level.setDayTime(30 * 24000L);
        g.command("/atmosphera season winter");
        assertEquals(27, AtmosConfig.INSTANCE.seasonDayOffset);
    }
}
