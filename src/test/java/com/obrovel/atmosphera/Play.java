package com.obrovel.atmosphera;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import standin.game.GameSession;

/** Test helper: a game in a temporary folder, and what the player was shown. */
public final class Play {
    private Play() {}

    public static GameSession game(String loader, String biome, long time) {
        try {
            return new GameSession(loader, biome, time, Files.createTempDirectory("atmosphera"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The lines shown to the player since the last call, one per line. */
    public static String shown(GameSession g) {
        String s = g.player.shown.stream().map(l -> l.message().getString()).collect(Collectors.joining("\n"));
        g.player.shown.clear();
        return s;
    }

    public static String actionBar(GameSession g) {
        String s = g.player.shown.stream().filter(ServerPlayer.Shown::actionBar)
                .map(l -> l.message().getString()).collect(Collectors.joining("\n"));
        g.player.shown.clear();
        return s;
    }
}
