// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * The single-player client's level: the same world data as the server level it mirrors
 * (blocks, biomes, clocks), with its own rain and thunder levels as the client receives them.
 */
public class ClientLevel extends Level {
    private final List<LocalPlayer> players = new ArrayList<>();

    public ClientLevel(ServerLevel server) {
        super(server.world(), server.dimension(), true, server.registryAccess());
        // On joining, the client is sent the current levels.
        setRainLevel(server.getRainLevel(1f));
        setThunderLevel(server.rawThunderLevel());
    }

    /** The local player once it has joined. */
    @Override public List<LocalPlayer> players() { return players; }

    /** One client tick's weather update: the server's rain and (unscaled) thunder levels arrive. */
    public void mirrorWeather(Level server) {
        oRainLevel = rainLevel;
        rainLevel = server.getRainLevel(1f);
        oThunderLevel = thunderLevel;
        thunderLevel = server.rawThunderLevel();
    }
}
