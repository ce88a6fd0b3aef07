// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
