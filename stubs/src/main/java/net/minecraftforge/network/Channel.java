// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * A named network channel carrying the payload types added to it. On the wire: the var-int index of
 * the payload type in the channel, then the payload as its codec writes it.
 */
public class Channel<T> {
    private static final Map<Identifier, Channel<?>> BUILT = new LinkedHashMap<>();

    /** A payload type with its codec, its client-side handler and whether it may go to clients. */
    record Message<P extends CustomPacketPayload>(CustomPacketPayload.Type<P> type,
            StreamCodec<? super RegistryFriendlyByteBuf, P> codec,
            BiConsumer<P, CustomPayloadEvent.Context> handler, boolean clientbound) {}

    private final Identifier name;
    private final int version;
    private final boolean optional;
    private final List<Message<?>> messages;

    Channel(Identifier name, int version, boolean optional, List<Message<?>> messages) {
        this.name = name;
        this.version = version;
        this.optional = optional;
        this.messages = List.copyOf(messages);
        synchronized (BUILT) {
            BUILT.put(name, this);
        }
    }

    /** Every channel built in this game, in build order. */
    public static List<Channel<?>> all() {
        synchronized (BUILT) {
            return new ArrayList<>(BUILT.values());
        }
    }

    public Identifier getName() { return name; }
    public int getProtocolVersion() { return version; }
    public boolean isOptional() { return optional; }

    /** Whether the other end registered this channel. */
    public boolean isRemotePresent(Connection connection) { return connection.hasClientChannel(name); }

    /** Encodes the message with its codec and sends it on each target connection that has this channel. */
    @SuppressWarnings("unchecked")
    public void send(T message, PacketDistributor.PacketTarget target) {
        CustomPacketPayload payload = (CustomPacketPayload) message;
        int index = indexOf(payload.type());
        Message<CustomPacketPayload> m = (Message<CustomPacketPayload>) messages.get(index);
        if (!m.clientbound()) throw new IllegalStateException(payload.type().id() + " on " + name + " may not go to clients");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        buf.writeVarInt(index);
        ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) m.codec()).encode(buf, payload);
        for (Connection c : target.connections()) c.send(name, buf);
    }

    /** The client side reading a message sent on this channel: decodes it and calls its handler. */
    @SuppressWarnings("unchecked")
    public void receiveOnClient(RegistryFriendlyByteBuf buf, Connection connection) {
        int index = buf.readVarInt();
        if (index < 0 || index >= messages.size()) throw new IllegalArgumentException("Unknown message " + index + " on " + name);
        Message<CustomPacketPayload> m = (Message<CustomPacketPayload>) messages.get(index);
        m.handler().accept(m.codec().decode(buf), new CustomPayloadEvent.Context(connection));
    }

    private int indexOf(CustomPacketPayload.Type<?> type) {
        for (int i = 0; i < messages.size(); i++) if (messages.get(i).type().id().equals(type.id())) return i;
        throw new IllegalArgumentException("Payload " + type.id() + " is not added to channel " + name);
    }
}
