// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level;

/** Block and fluid tick scheduling; the stand-in schedules none. */
public interface ScheduledTickAccess {}
