// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.renderer;

/** The stand-in renders no chunks; it counts the full re-renders asked for. */
public class LevelRenderer {
    public int allChangedCount;

    public void allChanged() { allChangedCount++; }
}
