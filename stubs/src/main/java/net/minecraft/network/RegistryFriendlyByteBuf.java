// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {}
    public RegistryFriendlyByteBuf(byte[] bytes) { super(bytes); }
}
