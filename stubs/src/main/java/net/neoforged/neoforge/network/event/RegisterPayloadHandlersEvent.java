// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    private final Map<Identifier, PayloadRegistrar.Registration<?>> sink;

    public RegisterPayloadHandlersEvent(Map<Identifier, PayloadRegistrar.Registration<?>> sink) { this.sink = sink; }

    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version, false, sink); }
}
