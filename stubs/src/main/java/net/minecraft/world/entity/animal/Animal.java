// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Animal extends LivingEntity {
    public Animal(Level level) { super(level, 0.9f, 1.4f); }
}
