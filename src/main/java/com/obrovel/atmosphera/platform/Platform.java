package com.obrovel.atmosphera.platform;

import com.obrovel.atmosphera.network.ClimateSyncPayload;

import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.server.level.ServerPlayer;

/**
 * Loader-specific hooks the shared code needs: the config directory and sending a
 * ClimateSyncPayload to a player. The defaults send nothing.
 */
public final class Platform {
    /** Per-player packet send. */
    public interface Sender {
        boolean canSend(ServerPlayer player);
        void send(ServerPlayer player, ClimateSyncPayload payload);
    }

    private Platform() {}

    /**
     * The path is relative, so it resolves against the process working directory.
     */
    public static Path configDir = Paths.get("config");
    /**
     * Until this is replaced, canSend reports false and send drops the payload, so nothing reaches
     * clients.
     */
    public static Sender sender = new Sender() {
        @Override public boolean canSend(ServerPlayer player) { return false; }
        @Override public void send(ServerPlayer player, ClimateSyncPayload payload) { }
    };
}
