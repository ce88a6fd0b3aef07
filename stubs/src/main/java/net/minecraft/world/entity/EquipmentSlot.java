// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
