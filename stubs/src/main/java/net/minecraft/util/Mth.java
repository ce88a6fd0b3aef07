// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static int floor(double v) { return (int) Math.floor(v); }
    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int clamp(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }
    public static double lerp(double d, double a, double b) { return a + d * (b - a); }
    public static float lerp(float d, float a, float b) { return a + d * (b - a); }
}
