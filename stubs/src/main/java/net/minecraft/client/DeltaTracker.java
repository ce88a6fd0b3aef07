// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client;

/** The frame's timing; the stand-in renders frames at a partial tick the host picks. */
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** A frame drawn at the given partial tick. */
    static DeltaTracker of(float partialTick) { return runsNormally -> partialTick; }
}
