// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final Connection connection;

    public ServerGamePacketListenerImpl(ServerPlayer player, Connection connection) {
        this.player = player;
        this.connection = connection;
    }

    public Connection getConnection() { return connection; }

    /** Whether the client registered the payload's channel. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return connection.hasClientChannel(type.id()); }
}
