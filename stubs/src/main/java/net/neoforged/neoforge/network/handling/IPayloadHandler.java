// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
