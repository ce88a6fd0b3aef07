/*
 * Starts the mod through the NeoForge entry in a GameSession and checks what that start sets up:
 * the config file, registered content, the creative tab, the payload channel and the first climate
 * sync. It also checks the reports from /climate and bare /atmosphera, and that the console is
 * refused. It covers forced weather with its expiry, input checks and permission gate, and season
 * names in several words, saved to atmosphera.json. It checks the instrument cooldown and when
 * BodyState is reset or dropped. Each test starts its own session and returns early when
 * InGame.outside() is true.
 */
package com.obrovel.atmosphera.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.client.ClientClimate;
import com.obrovel.atmosphera.item.ModItems;
import com.obrovel.atmosphera.network.ClimateSyncPayload;
import com.obrovel.atmosphera.platform.Platform;
import com.obrovel.atmosphera.player.BodyState;

import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.loading.StandinNeoForgeLoader;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J1, J4, J5-J8 and the server part of J18, started through AtmospheraNeoForge as NeoForge builds it. */
class NeoForgeStartTest {

    @Test
    void startsWithHooksConfigContentPayloadAndListeners() throws Exception {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 1000);
        // Starting the mod writes the config file into Platform.configDir.
        assertTrue(Files.exists(Platform.configDir.resolve("atmosphera.json")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(Identifier.parse("atmosphera:puddle")));
        assertSame(ModItems.THERMOMETER, BuiltInRegistries.ITEM.getValue(Identifier.parse("atmosphera:thermometer")));
        // Exactly 32 sound events are registered in the atmosphera namespace.
        assertEquals(32, BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(i -> i.getNamespace().equals("atmosphera")).count());
        var tools = ((StandinNeoForgeLoader) g.loader).creativeTabs.get(CreativeModeTabs.TOOLS_AND_UTILITIES);
        // Exactly two entries are added to the Tools & Utilities tab.
        assertEquals(2, tools.size());
        assertTrue(g.player.connection.hasChannel(ClimateSyncPayload.TYPE));
        // 40 ticks are enough for the first climate sync to reach the client.
        g.tick(40);
        assertNotNull(ClientClimate.get());
        // A successful command returns 1 and a refused one 0, in this test and the others.
        assertEquals(1, g.command("/climate"));
    }

    @Test
    void climateReportIsReadableAndConsoleIsRefused() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.tick(20);
        g.command("/climate");
        String report = Play.shown(g);
        // These labels must all appear. Body 36.8 °C and 0% wetness are the starting values.
        for (String s : new String[]{"Thermometer", "Air: ", "Feels like: ", "Body: 36.8°C", "Wetness: 0%",
                "Humidity: ", "Barometer", "Weather: ", "Pressure: ", " hPa", "Wind: ", " m/s from ", "Season: ",
                "Tomorrow: ", "In 3 days: "})
            assertTrue(report.contains(s), s + " in\n" + report);
        // No raw translation key such as "atmosphera." may appear in the text.
        assertFalse(report.contains("atmosphera."), report);
        g.command("/atmosphera");
        // Bare /atmosphera shows a report with the same number of lines as /climate.
        assertEquals(report.lines().count(), Play.shown(g).lines().count());
        // From the console the command returns 0 and logs a refusal as its first message.
        assertEquals(0, g.server.runConsoleCommand("/climate"));
        assertEquals("Only players can use this", g.server.consoleLog.get(0).getString());
    }

    @Test
    void forcedWeatherShowsAndBadInputIsRefused() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        assertEquals(1, g.command("/atmosphera weather thunderstorm 5"));
        assertTrue(Play.shown(g).contains("Weather set to Thunderstorm for 5 min"));
        g.tick(20);
        g.command("/atmosphera");
        assertTrue(Play.shown(g).contains("Weather: Thunderstorm"));
        // Five minutes is 6000 ticks, and 20 more make sure the forced weather has ended.
        g.tick(5 * 1200 + 20);
        g.command("/atmosphera");
        assertFalse(Play.shown(g).contains("Weather: Thunderstorm"), "the forced weather expires");
        g.command("/atmosphera weather thunderstorm");
        g.command("/atmosphera weather auto");
        assertTrue(Play.shown(g).contains("Weather is back to automatic"));
        assertEquals(0, g.command("/atmosphera weather tornado"));
        // "none" is refused both as a command and in suggestions, while auto and heavy_rain are
        // offered.
        assertEquals(0, g.command("/atmosphera weather none"));
        assertTrue(Play.shown(g).contains("Unknown weather type: none"));
        // 2000 minutes is more than 1440, one day in minutes, so it is refused.
        assertEquals(0, g.command("/atmosphera weather rain 2000"));
        assertTrue(Play.shown(g).contains("must not be more than 1440"));
        var typed = g.server.getCommands().getDispatcher().suggest("atmosphera weather ",
                new net.minecraft.commands.CommandSourceStack(g.level, g.player, 4, c -> {}));
        assertTrue(typed.contains("auto") && typed.contains("heavy_rain") && !typed.contains("none"), typed.toString());
        // At permission 0 the weather and season commands are refused, but /climate still works.
        g.permission = 0;
        assertEquals(0, g.command("/atmosphera weather rain 5"));
        assertEquals(0, g.command("/atmosphera season winter"));
        assertEquals(1, g.command("/climate"));
    }

    @Test
    void seasonIsSetByAnyNameAndSaved() throws Exception {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 100000);
        // Each pair is a typed name and the English season the report must show. Russian names and
        // "fall" are accepted too.
        String[][] tries = {{"winter", "winter"}, {"осень", "autumn"}, {"fall", "autumn"}, {"summer", "summer"}, {"весна", "spring"}};
        for (String[] t : tries) {
            assertEquals(1, g.command("/atmosphera season " + t[0]));
            Play.shown(g);
            g.command("/atmosphera");
            // Each season is set so the report shows its early part.
            assertTrue(Play.shown(g).toLowerCase().contains("season: early " + t[1]), t[0]);
            String saved = Files.readString(Platform.configDir.resolve("atmosphera.json"));
            // The file is rewritten on each set and holds the current offset.
            assertTrue(saved.contains("\"seasonDayOffset\": " + AtmosConfig.INSTANCE.seasonDayOffset), saved);
        }
        assertEquals(0, g.command("/atmosphera season monsoon"));
        assertTrue(Play.shown(g).contains("Unknown season: monsoon"));
        // With seasons taken from the real date, setting a season is refused.
        AtmosConfig.INSTANCE.seasonsFromRealDate = true;
        assertEquals(0, g.command("/atmosphera season winter"));
        assertTrue(Play.shown(g).contains("Seasons follow the real date"));
    }

    @Test
    void instrumentsReportWithCooldown() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.tick(20);
        g.hold("atmosphera:thermometer");
        assertEquals(InteractionResult.SUCCESS, g.use());
        String body = Play.shown(g);
        assertTrue(body.startsWith("Thermometer") && body.contains("Body: "), body);
        g.tick(20);
        g.hold("atmosphera:barometer");
        assertEquals(InteractionResult.SUCCESS, g.use());
        assertTrue(Play.shown(g).startsWith("Barometer"));
        // Using the barometer again at once passes and shows nothing. 20 ticks later it succeeds
        // again.
        assertEquals(InteractionResult.PASS, g.use());
        assertEquals("", Play.shown(g));
        g.tick(20);
        assertEquals(InteractionResult.SUCCESS, g.use());
    }

    @Test
    void bodyStateDroppedOnLeaveAndResetAfterDeathOnly() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        BodyState s = BodyState.get(g.player.getUUID());
        s.body = 33;
        // respawn(..., true) keeps the body value, while respawn(..., false) resets it to
        // BodyState.NORMAL.
        g.server.respawn(g.player, true);
        assertEquals(33, s.body);
        g.server.respawn(g.player, false);
        assertEquals(BodyState.NORMAL, s.body);
        g.server.leave(g.player);
        // Leaving drops the state, so a later get returns a new object.
        assertNotSame(s, BodyState.get(g.player.getUUID()));
    }
}
