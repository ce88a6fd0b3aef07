// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() {}; }
}
