// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A bolt: stands where it was put and goes after a few ticks. */
public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(Level level) {
        super(level, 0f, 0f);
        noPhysics = true;
    }

    @Override public void tick() { if (--life < 0) discard(); }
}
