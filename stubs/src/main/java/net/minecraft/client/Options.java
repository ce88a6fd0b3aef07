// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    /** In chunks. */
    public int renderDistance = 12;
}
