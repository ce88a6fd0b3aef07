// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.event.network;

import net.minecraft.network.Connection;

public class CustomPayloadEvent {
    /** Where a received message came in. */
    public static class Context {
        private final Connection connection;

        public Context(Connection connection) { this.connection = connection; }

        public Connection getConnection() { return connection; }
    }
}
