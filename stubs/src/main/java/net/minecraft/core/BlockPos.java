// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos above(int n) { return offset(0, n, 0); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos north() { return offset(0, 0, -1); }
    public BlockPos south() { return offset(0, 0, 1); }
    public BlockPos west() { return offset(-1, 0, 0); }
    public BlockPos east() { return offset(1, 0, 0); }
    public BlockPos immutable() { return new BlockPos(x, y, z); }
    public MutableBlockPos mutable() { return new MutableBlockPos(x, y, z); }

    /** Packs the 16x16x16 section coordinates. */
    public static long asSection(BlockPos p) {
        return (((long) (p.x >> 4) & 0x3FFFFF) << 42) | (((long) (p.z >> 4) & 0x3FFFFF) << 20) | ((long) (p.y >> 4) & 0xFFFFF);
    }

    public static BlockPos sectionOrigin(long s) {
        int sx = (int) (s >> 42), sz = (int) (s << 22 >> 42), sy = (int) (s << 44 >> 44);
        return new BlockPos(sx << 4, sy << 4, sz << 4);
    }

    public double distSqr(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Every position of the box, corners included. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        // Builds a new position for each cell up front, whereas the game iterates lazily and hands
        // back one reused mutable position that callers must copy with immutable().
        List<BlockPos> out = new ArrayList<>();
        for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++)
            for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
                for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++)
                    out.add(new BlockPos(i, j, k));
        return out;
    }

    @Override public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }
    /**
     * Multiplies x by 961, whereas the game's Vec3i adds x unscaled; equal positions still hash
     * alike.
     */
    @Override public int hashCode() { return (y + z * 31) * 31 + x * 961; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        public MutableBlockPos set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public MutableBlockPos set(double x, double y, double z) { return set(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
        public MutableBlockPos move(int dx, int dy, int dz) { return set(x + dx, y + dy, z + dz); }
    }
}
