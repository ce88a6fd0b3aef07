// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client.renderer.fog;

/** Fog distances of one frame, in blocks. */
public class FogData {
    public float environmentalStart;
    public float environmentalEnd;
    public float renderDistanceStart;
    public float renderDistanceEnd;
    public float skyEnd;
    public float cloudEnd;
}
