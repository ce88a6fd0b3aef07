/*
 * Derives the local modifiers that the body-temperature step folds into the felt temperature, from
 * blocks around the head and from the player's worn and held items. scan makes one pass over a box
 * for heat sources and one set of six rays for shelter. The equipment helpers classify items by
 * registry id prefix or exact item, and huddle counts nearby living players and animals. No method
 * keeps state between calls.
 */
package com.obrovel.atmosphera.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;

/**
 * The player's immediate surroundings in one 9×5×9 block scan: a distance-weighted heat value
 * (fire sources raise it, ice sources lower it, with clamps), an enclosure factor from rays
 * around the head, and an insulation bonus for wool lining the space.
 *
 * Also the shared player-equipment helpers (armor weights, what counts as metal, the item in
 * hand as a heat source) and the huddle math, all used by {@link BodyTemperature}.
 */
public final class Microclimate {
    private Microclimate() {}

    public record Scan(double heat, double enclosure, double insulation) {}

    /**
     * Scans the 9×5×9 box (405 blocks) centred one block below the head.
     */
    public static Scan scan(ServerLevel w, BlockPos head) {
        double heat = 0;
        BlockPos center = head.below(); // chest height
        for (BlockPos p : BlockPos.betweenClosed(
                center.offset(-4, -2, -4), center.offset(4, 2, 4))) {
            BlockState s = w.getBlockState(p);
            if (s.isAir()) continue;
            double power = power(s);
            if (power == 0) continue;
            // Squared distance is used directly, so falloff depends on d², not on linear distance.
            double d2 = p.distSqr(center);
            // Lava three blocks away along one axis contributes 9 / (1 + 9 × 0.35) ≈ 2.17.
            heat += power / (1.0 + d2 * 0.35);
        }
        // Cap both extremes.
        heat = Math.max(-10.0, Math.min(22.0, heat));

        // Cast a ray up to 7 blocks in each of the six directions; count solid hits and wool.
        int hits = 0, wool = 0;
        // One mutable position is reused for all 42 probes (6 directions × 7 steps).
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (Direction dir : Direction.values()) {
            for (int d = 1; d <= 7; d++) {
                m.set(head.getX() + dir.getStepX() * d,
                        head.getY() + dir.getStepY() * d,
                        head.getZ() + dir.getStepZ() * d);
                BlockState s = w.getBlockState(m);
                // Blocks without a collision shape, such as plants or torches, are passed through
                // like air.
                if (s.isAir() || s.getCollisionShape(w, m).isEmpty()) continue;
                hits++;
                if (s.is(BlockTags.WOOL)) wool++;
                // Only the first solid block in each direction counts, so enclosure moves in
                // sixths from 0 to 1 and insulation ranges from 0 to 0.9.
                break;
            }
        }
        // Example: five blocked directions, two of them wool, give enclosure 0.833 and insulation
        // 0.3.
        return new Scan(heat, hits / 6.0, wool * 0.15);
    }

    /** Heat a block adds to nearby air (positive) or cold it removes (negative). */
    private static double power(BlockState s) {
        // Checked through the fluid state, so any block whose fluid is lava counts, not only a
        // plain lava block.
        if (s.getFluidState().is(FluidTags.LAVA)) return 9.0;
        if (s.is(Blocks.FIRE)) return 6.0;
        if (s.is(Blocks.SOUL_FIRE)) return 4.0;
        if (s.is(Blocks.CAMPFIRE)) return lit(s) ? 7.0 : 0.0;
        if (s.is(Blocks.SOUL_CAMPFIRE)) return lit(s) ? 5.0 : 0.0;
        if (s.is(Blocks.FURNACE) || s.is(Blocks.BLAST_FURNACE)
                || s.is(Blocks.SMOKER)) return lit(s) ? 4.0 : 0.0;
        if (s.is(Blocks.MAGMA_BLOCK)) return 2.5;
        if (s.is(Blocks.TORCH) || s.is(Blocks.WALL_TORCH)) return 0.6;
        if (s.is(Blocks.LANTERN) || s.is(Blocks.JACK_O_LANTERN)) return 0.7;
        if (s.is(Blocks.ICE)) return -1.0;
        if (s.is(Blocks.PACKED_ICE)) return -2.0;
        if (s.is(Blocks.BLUE_ICE)) return -3.0;
        if (s.is(Blocks.SNOW_BLOCK)) return -0.6;
        if (s.is(Blocks.POWDER_SNOW)) return -1.0;
        return 0.0;
    }

    /**
     * Blocks that have no LIT property count as lit.
     */
    private static boolean lit(BlockState s) {
        return !s.hasProperty(BlockStateProperties.LIT) || s.getValue(BlockStateProperties.LIT);
    }

    // ---------- Player equipment ----------

    private static final EquipmentSlot[] ARMOR =
            {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    /**
     * Indexed in parallel with ARMOR; all four leather pieces together add 0.75.
     */
    private static final double[] WEIGHT = {0.15, 0.30, 0.20, 0.10};

    /** Item id path, e.g. {@code iron_chestplate}. */
    public static String path(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
    }

    public static boolean isMetal(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String p = path(stack);
        // Matched by id prefix, so any item whose id starts with one of these, not only armor,
        // counts as metal.
        return p.startsWith("iron_") || p.startsWith("golden_") || p.startsWith("chainmail_")
                || p.startsWith("netherite_") || p.startsWith("copper_") || stack.is(Items.TRIDENT);
    }

    /**
     * Example: leather helmet and chestplate, iron leggings and bare feet give 0.15 + 0.30 + 0.04
     * = 0.49.
     */
    public static double coldInsulation(Player p) {
        double ins = 0;
        for (int i = 0; i < ARMOR.length; i++) {
            ItemStack st = p.getItemBySlot(ARMOR[i]);
            if (st.isEmpty()) continue;
            if (path(st).startsWith("leather_")) ins += WEIGHT[i];
            else if (isMetal(st)) ins += 0.04; // metal insulates least
            else ins += 0.05;
        }
        return ins;
    }

    public static int leatherPieces(Player p) {
        int n = 0;
        for (EquipmentSlot s : ARMOR) if (path(p.getItemBySlot(s)).startsWith("leather_")) n++;
        return n;
    }

    public static int metalPieces(Player p) {
        int n = 0;
        for (EquipmentSlot s : ARMOR) if (isMetal(p.getItemBySlot(s))) n++;
        return n;
    }

    public static boolean holdsMetal(Player p) {
        return isMetal(p.getMainHandItem()) || isMetal(p.getOffhandItem());
    }

    /**
     * Both hands add together; a lava bucket with blue ice gives 5.0 − 4.0 = 1.0.
     */
    public static double heldItemTemp(Player p) {
        return itemTemp(p.getMainHandItem()) + itemTemp(p.getOffhandItem());
    }

    private static double itemTemp(ItemStack s) {
        if (s.isEmpty()) return 0;
        if (s.is(Items.LAVA_BUCKET)) return 5.0;
        if (s.is(Items.BLAZE_ROD)) return 1.5;
        if (s.is(Items.MAGMA_CREAM)) return 1.0;
        if (s.is(Items.TORCH) || s.is(Items.LANTERN)) return 0.6;
        if (s.is(Items.ICE)) return -1.5;
        if (s.is(Items.PACKED_ICE)) return -2.5;
        if (s.is(Items.BLUE_ICE)) return -4.0;
        if (s.is(Items.SNOWBALL)) return -0.7;
        if (s.is(Items.POWDER_SNOW_BUCKET)) return -5.0;
        return 0;
    }

    /** Body-heat sharing from nearby players and animals. */
    public static double huddle(ServerLevel w, ServerPlayer p) {
        // Box is the player's bounding box grown by 2.5 blocks on every side; the player itself
        // and spectators are excluded.
        AABB box = p.getBoundingBox().inflate(2.5);
        int players = w.getEntitiesOfClass(Player.class, box,
                e -> e != p && e.isAlive() && !e.isSpectator()).size();
        int animals = w.getEntitiesOfClass(Animal.class, box, e -> e.isAlive()).size();
        // Players add 2 each up to 5, and animals add 1 each up to 3, so at most 8 degrees in
        // total.
        return Math.min(5.0, players * 2.0) + Math.min(3.0, animals * 1.0);
    }
}
