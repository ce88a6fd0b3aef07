// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client player leaves the server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
