// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.client.network.event;

import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The client's handlers of the payloads registered to go to the client. */
public class RegisterClientPayloadHandlersEvent extends Event implements IModBusEvent {
    private final Map<Identifier, PayloadRegistrar.Registration<?>> registered;
    private final Map<Identifier, IPayloadHandler<?>> handlers;

    public RegisterClientPayloadHandlersEvent(Map<Identifier, PayloadRegistrar.Registration<?>> registered,
                                              Map<Identifier, IPayloadHandler<?>> handlers) {
        this.registered = registered;
        this.handlers = handlers;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        if (!registered.containsKey(type.id())) throw new IllegalArgumentException("Payload " + type.id() + " is not registered");
        if (handlers.putIfAbsent(type.id(), handler) != null)
            throw new IllegalStateException("Payload " + type.id() + " already has a client handler");
    }
}
