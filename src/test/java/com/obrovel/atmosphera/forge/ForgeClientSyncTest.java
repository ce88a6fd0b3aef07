package com.obrovel.atmosphera.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.client.ClientClimate;

import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** The mod started on Forge: /climate answers, and the climate reaches the client through the Forge channel. */
class ForgeClientSyncTest {

    @Test
    void climateAnswersAndSyncsThroughTheChannel() {
        if (InGame.outside()) return;
        GameSession g = Play.game("forge", "plains", 6000);
        assertEquals(1, g.command("/climate"));
        assertTrue(Play.shown(g).contains("Barometer"));
        g.tick(40);
        assertEquals(2, g.connection.delivered);
        assertNotNull(ClientClimate.get());
    }
}
