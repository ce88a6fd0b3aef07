// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** A player on the server; chat and action-bar lines it is shown are kept in order. */
public class ServerPlayer extends Player {
    /** A line shown to the player: in chat, or on the action bar. */
    public record Shown(Component message, boolean actionBar) {}

    public ServerGamePacketListenerImpl connection;
    public final List<Shown> shown = new ArrayList<>();

    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel serverLevel() { return (ServerLevel) level; }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        shown.add(new Shown(message, actionBar));
    }
}
