// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, COMMAND, EVENT, TRIGGERED, SPAWN_ITEM_USE }
