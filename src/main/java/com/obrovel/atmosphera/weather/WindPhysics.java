/*
 * Pushes live projectiles and grounded items near each player along the wind on every call to
 * tick. The wind array's first two entries set the horizontal direction of the push and the third
 * is the speed that scales it. A shared id set pushes each entity at most once per call even where
 * players' search boxes overlap.
 */
package com.obrovel.atmosphera.weather;

import com.obrovel.atmosphera.AtmosConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Wind drift for projectiles and dropped items near players, run server-side. The projectile push
 * scales with altitude and sky exposure; items on the ground are only pushed in strong wind.
 */
public final class WindPhysics {
    private WindPhysics() {}

    public static void tick(ServerLevel world, double[] wind) {
        double strength = AtmosConfig.INSTANCE.windProjectileStrength;
        // A configured strength of zero or below turns off every wind push.
        if (strength <= 0) return;
        Set<Integer> done = new HashSet<>();
        boolean itemTick = world.getGameTime() % 5 == 0;
        for (ServerPlayer p : world.players()) {
            AABB box = p.getBoundingBox().inflate(48, 24, 48);
            for (Projectile e : world.getEntitiesOfClass(Projectile.class, box, x -> x.isAlive())) {
                if (!done.add(e.getId())) continue;
                Vec3 v = e.getDeltaMovement();
                // Projectiles slower than 0.2 blocks per tick (squared 0.04) are skipped, so
                // resting or stuck ones do not creep.
                if (v.lengthSqr() < 0.04) continue;
                BlockPos bp = e.blockPosition();
                double exposure = world.canSeeSky(bp) ? 1.0 : 0.25;
                // Grows by 1 per 70 blocks above y 64 and never drops below 1; y 134 gives 2.0.
                double alt = 1.0 + Math.max(0, bp.getY() - 64) / 70.0;
                // Example: speed 10 at altitude factor 1, open sky and strength 1 gives k =
                // 0.0045.
                double k = wind[2] * alt * exposure * 0.00045 * strength;
                e.push(wind[0] * k, 0, wind[1] * k);
            }
            // Items are handled only every fifth game tick and only when the speed exceeds 9.
            if (itemTick && wind[2] > 9.0) {
                for (ItemEntity it : world.getEntitiesOfClass(ItemEntity.class,
                        p.getBoundingBox().inflate(24, 8, 24), x -> x.isAlive() && x.onGround())) {
                    if (!done.add(it.getId())) continue;
                    if (!world.canSeeSky(it.blockPosition())) continue;
                    // Rises linearly above speed 9: speed 14 with strength 1 gives k = 0.02; the
                    // 0.02 vertical term adds a small upward nudge.
                    double k = (wind[2] - 9.0) * 0.004 * strength;
                    it.push(wind[0] * k, 0.02, wind[1] * k);
                }
            }
        }
    }
}
