// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** A thrown or shot entity. */
public class Projectile extends Entity {
    public Projectile(Level level) { super(level, 0.25f, 0.25f); }
}
