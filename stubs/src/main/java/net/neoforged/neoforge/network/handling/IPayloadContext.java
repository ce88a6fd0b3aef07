// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.Connection;

/** Where a received payload came in. */
public interface IPayloadContext {
    Connection connection();
}
