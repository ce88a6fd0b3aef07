// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.material;

public enum FogType { LAVA, WATER, POWDER_SNOW, ATMOSPHERIC, NONE }
