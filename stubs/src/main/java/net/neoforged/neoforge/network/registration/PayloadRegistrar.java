// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Registers payload types with their codecs under one network version. */
public class PayloadRegistrar {
    /** One registered payload type. */
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, String version, boolean optional) {}

    /** Every payload type registered in this game, by id: what the sender encodes with. */
    private static final Map<Identifier, Registration<?>> REGISTERED = new ConcurrentHashMap<>();

    private final String version;
    private final boolean optional;
    private final Map<Identifier, Registration<?>> sink;

    public PayloadRegistrar(String version, boolean optional, Map<Identifier, Registration<?>> sink) {
        this.version = version;
        this.optional = optional;
        this.sink = sink;
    }

    /** A registrar whose payloads a client without them may go without. */
    public PayloadRegistrar optional() { return new PayloadRegistrar(version, true, sink); }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        if (sink.containsKey(type.id())) throw new IllegalStateException("Payload " + type.id() + " is already registered");
        Registration<T> r = new Registration<>(type, codec, version, optional);
        sink.put(type.id(), r);
        REGISTERED.put(type.id(), r);
        return this;
    }

    /** The registration of a payload id, or null. */
    public static Registration<?> registration(Identifier id) { return REGISTERED.get(id); }
}
