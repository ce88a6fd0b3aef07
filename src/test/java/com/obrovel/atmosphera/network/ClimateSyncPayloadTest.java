/*
 * Checks that a running game delivers the climate payload to the client and that one payload
 * survives a round trip through its codec. Each test returns early when InGame.outside() is true.
 * The first two tests tick a session for 40 ticks and read the delivery count and the client's
 * stored payload. The third encodes one payload into a buffer and decodes it back.
 */
package com.obrovel.atmosphera.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.client.ClientClimate;
import com.obrovel.atmosphera.client.ClientWeather;
import com.obrovel.atmosphera.player.BodyState;
import com.obrovel.atmosphera.weather.WeatherType;

import java.nio.file.Files;

import net.minecraft.network.RegistryFriendlyByteBuf;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J13: the climate payload goes once a second through its codec to the client that has the channel. */
class ClimateSyncPayloadTest {

    @Test
    void climateReachesTheClientOnceASecond() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.tick(40);
        // At 20 ticks a second, 40 ticks is two seconds, so two deliveries.
        assertEquals(2, g.connection.delivered);
        ClimateSyncPayload d = ClientClimate.get();
        // The payload holds body as a float, so the server's value is cast before comparing.
        assertEquals((float) BodyState.get(g.player.getUUID()).body, d.body());
        assertEquals(WeatherType.byOrdinal(d.weatherType()), ClientWeather.type());
        assertEquals(d.yearFraction(), WeatherHooks.clientYearFraction);
        assertTrue(ClientWeather.active());
    }

    @Test
    void clientWithoutTheChannelGetsNothing() throws Exception {
        if (InGame.outside()) return;
        // The session is built directly rather than through Play.game so the two trailing flags
        // can be set; with them the client receives nothing, as the assertions below check.
        GameSession g = new GameSession("neoforge", "plains", 6000, Files.createTempDirectory("atmosphera"), true, false);
        g.tick(40);
        assertEquals(0, g.connection.delivered);
        assertNull(ClientClimate.get());
    }

    @Test
    void everyFieldSurvivesTheCodec() {
        if (InGame.outside()) return;
        // A byte of -1 and an int of -1 check that signed values come back unchanged, and the
        // varied floats make a swap of two fields show up.
        ClimateSyncPayload p = new ClimateSyncPayload(-31.5f, 44.25f, 35.1f, 0.75f, 17.5f, 359.9f, 0.42f, 987.6f,
                (byte) -1, (byte) 4, -1, (byte) 3, (byte) 12, 0x71FF, 0.5f, 1f, 0.9f, 0.3f,
                (byte) 10, 0.999f, (byte) 11, 300);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        ClimateSyncPayload.CODEC.encode(buf, p);
        assertEquals(p, ClimateSyncPayload.CODEC.decode(buf));
        // Nothing left to read means decode consumed exactly what encode wrote, so a field that is
        // written but not read fails here.
        assertEquals(0, buf.readableBytes());
    }
}
