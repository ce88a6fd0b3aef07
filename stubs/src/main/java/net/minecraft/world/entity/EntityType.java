// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt", LightningBolt::new);

    private final String name;
    private final Function<Level, T> factory;

    private EntityType(String name, Function<Level, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T create(Level level, EntitySpawnReason reason) { return factory.apply(level); }
    @Override public String toString() { return name; }
}
