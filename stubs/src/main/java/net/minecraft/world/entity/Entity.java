// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.FlatWorld;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Position, motion with plain gravity and ground friction, and a box. */
public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    protected Level level;
    private double x, y, z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, removed;
    public boolean hurtMarked;
    protected boolean noPhysics;
    protected final float width, height;
    private int ticksFrozen, remainingFireTicks;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID u) { uuid = u; }
    public Level level() { return level; }
    public void setLevel(Level l) { level = l; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + height * 0.85; }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void snapTo(Vec3 v) { setPos(v.x(), v.y(), v.z()); }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void push(double dx, double dy, double dz) { deltaMovement = deltaMovement.add(dx, dy, dz); }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean b) { onGround = b; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return false; }
    public boolean isSprinting() { return false; }

    public boolean isInWater() {
        return level.getFluidState(blockPosition()).is(FluidTags.WATER)
                || level.getFluidState(BlockPos.containing(x, getEyeY(), z)).is(FluidTags.WATER);
    }

    /** Rain falls where the feet or the head are. */
    public boolean isInRain() {
        return level.isRainingAt(blockPosition()) || level.isRainingAt(BlockPos.containing(x, y + height, z));
    }

    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int t) { ticksFrozen = t; }
    public void setRemainingFireTicks(int t) { remainingFireTicks = t; }
    public boolean isOnFire() { return remainingFireTicks > 0; }

    /** One game tick: fire burns down, or goes out in water or rain; move by the motion, fall, stop on the ground, slow down. */
    public void tick() {
        if (remainingFireTicks > 0) remainingFireTicks = isInWater() || isInRain() ? 0 : remainingFireTicks - 1;
        if (noPhysics) return;
        // Motion is applied with no horizontal collision here: the entity passes through walls,
        // and only the block column under the new centre decides the ground.
        Vec3 v = deltaMovement;
        double nx = x + v.x(), ny = y + v.y(), nz = z + v.z();
        double ground = groundBelow(nx, y, nz);
        if (ny <= ground) {
            ny = ground;
            onGround = true;
            v = new Vec3(v.x() * 0.546, 0, v.z() * 0.546);
        } else {
            onGround = false;
            // Every entity falls by 0.08 with drag 0.98 and 0.91 here; in the game these differ
            // per kind, and items, for one, fall slower.
            v = new Vec3(v.x() * 0.91, (v.y() - 0.08) * 0.98, v.z() * 0.91);
        }
        setPos(nx, ny, nz);
        deltaMovement = v;
    }

    /** Top of the highest colliding block no more than a step (0.6) above the feet. */
    private double groundBelow(double x, double feet, double z) {
        for (int by = Mth.floor(feet + 0.6); by >= FlatWorld.MIN_Y; by--) {
            BlockPos p = BlockPos.containing(x, by, z);
            VoxelShape s = level.getBlockState(p).getCollisionShape(level, p);
            if (!s.isEmpty() && by + s.bounds().maxY() <= feet + 0.6) return by + s.bounds().maxY();
        }
        // With no block under it the entity rests at FlatWorld.MIN_Y here, where the game would
        // let it fall out of the world.
        return FlatWorld.MIN_Y;
    }
}
