// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** One box in block units (0..1), or empty. */
public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(null);
    public static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    private final AABB box;

    public VoxelShape(AABB box) { this.box = box; }

    public boolean isEmpty() { return box == null; }
    public AABB bounds() { return box; }

    /** Covers the whole top face. */
    public boolean fullTop() {
        return box != null && box.minX() <= 0 && box.minZ() <= 0 && box.maxX() >= 1 && box.maxZ() >= 1 && box.maxY() >= 1;
    }
}
