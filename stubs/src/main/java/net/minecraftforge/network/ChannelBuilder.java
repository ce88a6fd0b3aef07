// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Builds a payload channel: its name, version, optionality and the payload types in each direction. */
public final class ChannelBuilder {
    private final Identifier name;
    private int version;
    private boolean optional;
    private boolean clientbound;
    private final List<Channel.Message<?>> messages = new ArrayList<>();

    private ChannelBuilder(Identifier name) { this.name = name; }

    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(name); }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    /** Clients without this channel may still connect. */
    public ChannelBuilder optional() {
        this.optional = true;
        return this;
    }

    /** Messages are payload types, each with its own codec. */
    public ChannelBuilder payloadChannel() { return this; }

    /** The messages that follow belong to the play phase. */
    public ChannelBuilder play() { return this; }

    /** The messages that follow go from server to client. */
    public ChannelBuilder clientbound() {
        this.clientbound = true;
        return this;
    }

    public <P extends CustomPacketPayload> ChannelBuilder addMain(CustomPacketPayload.Type<P> type,
            StreamCodec<? super RegistryFriendlyByteBuf, P> codec, BiConsumer<P, CustomPayloadEvent.Context> handler) {
        messages.add(new Channel.Message<>(type, codec, handler, clientbound));
        return this;
    }

    public Channel<CustomPacketPayload> build() { return new Channel<>(name, version, optional, messages); }
}
