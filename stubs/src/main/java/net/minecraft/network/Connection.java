// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;

/**
 * The link to one client. The client side registers a receiver per payload channel it knows;
 * bytes sent on a channel the client lacks go nowhere.
 */
public class Connection {
    private final Map<Identifier, Consumer<RegistryFriendlyByteBuf>> clientReceivers = new HashMap<>();
    public int delivered;

    public void registerClientChannel(Identifier channel, Consumer<RegistryFriendlyByteBuf> receiver) {
        clientReceivers.put(channel, receiver);
    }

    public boolean hasClientChannel(Identifier channel) { return clientReceivers.containsKey(channel); }

    /** Sends the written bytes; the client reads them from a fresh buffer. */
    public void send(Identifier channel, FriendlyByteBuf written) {
        Consumer<RegistryFriendlyByteBuf> r = clientReceivers.get(channel);
        if (r == null) return;
        delivered++;
        r.accept(new RegistryFriendlyByteBuf(written.toByteArray()));
    }
}
