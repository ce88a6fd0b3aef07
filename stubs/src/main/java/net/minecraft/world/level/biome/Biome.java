// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** Vanilla climate values of a biome: base temperature, precipitation and its colours. */
public class Biome {
    private final float baseTemperature;
    private final boolean hasPrecipitation;
    private final int grassColor, foliageColor, waterColor;

    public Biome(float baseTemperature, boolean hasPrecipitation, int grassColor, int foliageColor, int waterColor) {
        this.baseTemperature = baseTemperature;
        this.hasPrecipitation = hasPrecipitation;
        this.grassColor = grassColor;
        this.foliageColor = foliageColor;
        this.waterColor = waterColor;
    }

    public float getBaseTemperature() { return baseTemperature; }
    public boolean hasPrecipitation() { return hasPrecipitation; }

    /** Vanilla: the temperature drops with height above sea level + 17. */
    public float getTemperature(BlockPos pos, int seaLevel) {
        float t = baseTemperature;
        if (pos.getY() > seaLevel + 17) t -= (pos.getY() - (seaLevel + 17)) * 0.05f / 40.0f;
        return t;
    }

    public boolean warmEnoughToRain(BlockPos pos, int seaLevel) { return getTemperature(pos, seaLevel) >= 0.15f; }

    public int getGrassColor(double x, double z) { return grassColor; }
    public int getFoliageColor() { return foliageColor; }
    public int getWaterColor() { return waterColor; }
}
