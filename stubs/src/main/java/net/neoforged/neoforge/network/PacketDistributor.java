// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.network;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Encodes each payload with its registered codec and sends it, if the player's client has its channel. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(player.connection.getConnection(), payload);
        for (CustomPacketPayload p : payloads) send(player.connection.getConnection(), p);
    }

    @SuppressWarnings("unchecked")
    private static void send(Connection connection, CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.registration(id);
        if (reg == null) throw new IllegalArgumentException("Payload " + id + " was never registered");
        if (!connection.hasClientChannel(id)) return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) reg.codec()).encode(buf, payload);
        connection.send(id, buf);
    }
}
