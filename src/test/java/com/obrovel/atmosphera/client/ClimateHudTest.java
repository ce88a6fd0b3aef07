/*
 * Checks the HUD layer by rendering a frame and reading back each drawn text with its ARGB colour.
 * Nothing shows until an instrument is held, and then the barometer and thermometer show their
 * readouts. With both held and a crafted payload passed to ClientClimate.update, every value is
 * known. That case pins the warning banner, the colour bands, the trend and wind arrows relative
 * to where the player faces, and the body readout left of the hotbar. Setting hideGui blanks the
 * whole layer.
 */
package com.obrovel.atmosphera.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.item.ModItems;
import com.obrovel.atmosphera.network.ClimateSyncPayload;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J14: the HUD layer the client entry registers. */
class ClimateHudTest {

    @Test
    void heldInstrumentsShowTheirReadouts() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.tick(40);
        // No instrument is held, so nothing is drawn.
        assertEquals("", hud(g));
        g.hold("atmosphera:barometer");
        String baro = hud(g);
        // Lines: weather, pressure with a trend arrow, wind with a direction arrow and the
        // direction it comes from, and the season day. The trailing .+ allows more lines after
        // these.
        assertTrue(baro.matches("(?s)Weather: [\\w ]+ #\\w+\nPressure: \\d+ hPa [↑↓→] #\\w+\n"
                + "Wind: \\d+\\.\\d m/s [↑↗→↘↓↙←↖] from [NSEW]+ #\\w+\nEarly spring, day 1 of 8 #\\w+\n.+"), baro);
        g.hold("atmosphera:thermometer");
        String thermo = hud(g);
        // A body temperature in the 30s is drawn in the ff9cff9c colour, and 0% wetness in
        // ff8ec9ff.
        assertTrue(thermo.matches("Air: -?\\d+\\.\\d°C #\\w+\nFeels like: -?\\d+\\.\\d°C #\\w+\nBody: 3\\d\\.\\d°C #ff9cff9c\nWetness: 0% #ff8ec9ff"), thermo);
    }

    @Test
    void linesTakeColoursArrowsAndWarnings() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.hold("atmosphera:thermometer");
        g.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.BAROMETER));
        g.player.setYRot(-90); // facing east, the way the wind blows
        // Trend -1 gives the falling arrow. The four flag bits together bring the static banner
        // and the Indoors, Hail and Thunderstorm nearby lines checked below.
        ClientClimate.update(payload(-5f, 40f, 33f, (byte) -1, 14f, 90f, 0x1 | 0x8 | 0x40 | 0x100, (byte) 13));
        List<GuiGraphics.DrawnText> texts = g.frame(1f).gui().texts;
        assertEquals("Static! Lightning is coming", texts.get(0).text());
        // The banner is centred: 27 characters at 6 pixels each, subtracted from the width and
        // halved.
        assertEquals((Minecraft.GUI_WIDTH - 27 * 6) / 2, texts.get(0).x());
        GuiGraphics.DrawnText body = texts.get(texts.size() - 1); // left of the hotbar
        // Half the width, minus 91 for half the hotbar, minus an 8 pixel gap, minus 7 characters
        // of 6 pixels for "❤ 33.0°".
        assertEquals(Minecraft.GUI_WIDTH / 2 - 91 - 8 - 7 * 6, body.x());
        assertEquals(Minecraft.GUI_HEIGHT - 14, body.y());
        // The banner line is dropped by cutting everything up to the first newline. Bearing 90
        // while facing east draws the wind arrow pointing up.
        assertEquals("""
                Air: -5.0°C #ff7fd4ff
                Feels like: 40.0°C #ffff6b4a
                Body: 33.0°C #ff5cc8ff
                Wetness: 20% #ff8ec9ff
                Indoors #ff9cff9c
                Pressure: 1010 hPa ↓ #ff8ec9ff
                Wind: 14.0 m/s ↑ from W #ffffc266
                Late winter, day 3 of 8 #ffc8ffb0
                Rain in about 2 min #ffb0d8ff
                Hail #ffe0f4ff
                Thunderstorm nearby #ffffe066
                ❤ 33.0° #ff5cc8ff""", hud(g).substring(hud(g).indexOf('\n') + 1));
        g.player.setYRot(0); // facing south: the wind blows to the left
        ClientClimate.update(payload(20f, 30f, 38f, (byte) 1, 3f, 90f, 0, (byte) 6));
        // The four thermometer lines come first and are skipped. Trend 1 draws ↑, and both
        // pressure and a 3 m/s wind are drawn in white.
        assertEquals("""
                Weather: Heavy rain #ff9fe8ff
                Pressure: 1010 hPa ↑ #ffffffff
                Wind: 3.0 m/s ← from W #ffffffff""", hud(g).lines().skip(4).limit(3).collect(Collectors.joining("\n")));
        // 20 °C air, 30 °C feels-like and 38 °C body each fall in a different colour band from the
        // first payload.
        assertTrue(hud(g).startsWith("Air: 20.0°C #ffe8ffe0\nFeels like: 30.0°C #ffffc266\nBody: 38.0°C #ffffb347\n"));
        g.client.options.hideGui = true;
        assertEquals("", hud(g));
    }

    /**
     * Humidity 20, pressure 1010 and the season and forecast fields are fixed, so only the
     * arguments here change between frames.
     */
    static ClimateSyncPayload payload(float air, float feels, float body, byte trend, float wind, float bearing, int flags, byte type) {
        return new ClimateSyncPayload(air, feels, body, 20f, wind, bearing, 0.5f, 1010f, trend, (byte) 1, 2400,
                (byte) 3, (byte) 3, flags, 0f, 0f, 0f, 0f, type, 0.95f, (byte) 11, 8);
    }

    /** The HUD of one frame, a line per drawn text with its colour. */
    static String hud(GameSession g) {
        // Each text's int colour is written as hex, so it keeps its alpha byte.
        return g.frame(1f).gui().texts.stream().map(t -> t.text() + " #" + Integer.toHexString(t.color()))
                .collect(Collectors.joining("\n"));
    }
}
