/*
 * Checks weather events as they play out in a NeoForge game: lightning placement and warnings,
 * hail, snow layers and ice, and item drift in wind. count and wear are shared helpers. Several
 * tests turn off natural lightning and raise the chance multiplier in AtmosConfig.INSTANCE so that
 * the mod's targeted strikes happen within a few hundred ticks.
 */
package com.obrovel.atmosphera.weather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.ModDamage;
import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.climate.ClimateModel;
import com.obrovel.atmosphera.player.BodyState;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J11 through AtmospheraNeoForge: lightning, hail, snow and ice, wind drift. */
class WeatherEventsTest {

    /**
     * Counts matching blocks on the 41 × 41 square from -20 to 20 at height y, 1681 positions.
     */
    static long count(GameSession g, int y, Predicate<BlockState> test) {
        long n = 0;
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-20, y, -20), new BlockPos(20, y, 20)))
            if (test.test(g.level.getBlockState(p))) n++;
        return n;
    }

    /**
     * Items fill head, chest, legs and feet in that order; fewer items fill only the first slots,
     * and more than four overrun the array.
     */
    static void wear(GameSession g, Item... armour) {
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < armour.length; i++) g.player.setItemSlot(slots[i], new ItemStack(armour[i]));
    }

    @Test
    void thunderstormBoltsAndAStaticWarningOnAPillar() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.command("/atmosphera weather thunderstorm 10");
        g.tick(600);
        assertFalse(g.level.addedEntities.isEmpty());
        for (Entity bolt : g.level.addedEntities)
            assertTrue(bolt.blockPosition().distSqr(g.player.blockPosition()) > 121);

        g.level.addedEntities.clear();
        AtmosConfig.INSTANCE.naturalLightning = false;
        AtmosConfig.INSTANCE.lightningChanceMultiplier = 50;
        // A stone pillar from y 64 to 69 puts the player on top at y 70.
        for (int y = 64; y < 70; y++) g.level.setBlockAndUpdate(new BlockPos(0, y, 0), Blocks.STONE.defaultBlockState());
        g.player.setPos(0.5, 70, 0.5);
        wear(g, Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS);
        BodyState s = BodyState.get(g.player.getUUID());
        // Ticks one at a time and stops as soon as a strike position is set, for at most 600
        // ticks.
        for (int i = 0; i < 600 && s.strikePos == null; i++) g.tick(1);
        assertEquals(new BlockPos(0, 70, 0), s.strikePos);
        assertEquals("Your hair stands on end. Move away!", Play.actionBar(g));
        // The warning comes before the bolt: nothing has spawned yet.
        assertTrue(g.level.addedEntities.isEmpty());
        g.tick(50);
        // Fifty ticks later the bolt lands on the player's spot.
        assertEquals("(0.5, 70.0, 0.5)", g.level.addedEntities.get(0).position().toString());
    }

    @Test
    void lightningRodTakesTheStrikeWithoutWarning() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        AtmosConfig.INSTANCE.naturalLightning = false;
        AtmosConfig.INSTANCE.lightningChanceMultiplier = 50;
        g.level.setBlockAndUpdate(new BlockPos(5, 64, 3), Blocks.LIGHTNING_ROD.defaultBlockState());
        wear(g, Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS);
        g.command("/atmosphera weather thunderstorm 10");
        for (int i = 0; i < 600 && g.level.addedEntities.isEmpty(); i++) g.tick(1);
        // The bolt lands on the top centre of the rod block at (5, 64, 3).
        assertEquals("(5.5, 65.0, 3.5)", g.level.addedEntities.get(0).position().toString());
        // An empty action bar means no warning was sent.
        assertEquals("", Play.actionBar(g));
    }

    @Test
    void hailHurtsBareHeadsAndKnocksCropsBack() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-10, 64, -10), new BlockPos(10, 64, 10))) {
            g.level.setBlockAndUpdate(p.below(), Blocks.FARMLAND.defaultBlockState());
            // The centre tile is left without wheat, so 440 ripe crops surround it.
            if (p.getX() != 0 || p.getZ() != 0)
                g.level.setBlockAndUpdate(p, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7));
        }
        wear(g, Items.LEATHER_HELMET);
        g.command("/atmosphera weather thunderstorm 10");
        g.tick(200);
        assertTrue(g.player.hurts.isEmpty(), "a helmet keeps hail off");
        // Wearing Items.AIR empties the head slot.
        wear(g, Items.AIR);
        g.tick(200);
        assertTrue(g.player.hurts.stream().anyMatch(h -> h.source().is(ModDamage.HAIL)));
        // More than 10 crops lost age to the hail.
        assertTrue(count(g, 64, st -> st.is(Blocks.WHEAT) && st.getValue(CropBlock.AGE) < 7) > 10);
    }

    @Test
    void snowPilesUpToTheMaximumAndStillWaterFreezes() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "snowy_plains", 18000);
        AtmosConfig.INSTANCE.maxSnowLayers = 2;
        // A 4 × 4 pool of still water at y 63 gives the freeze something to act on.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(3, 63, 3), new BlockPos(6, 63, 6)))
            g.level.setBlockAndUpdate(p, Blocks.WATER.defaultBlockState());
        g.command("/atmosphera weather snow 30");
        g.tick(1200);
        assertTrue(count(g, 64, st -> st.is(Blocks.SNOW)) > 100);
        // Some tiles reach two layers, and none exceed the configured maximum of 2.
        assertTrue(count(g, 64, st -> st.is(Blocks.SNOW) && st.getValue(SnowLayerBlock.LAYERS) == 2) > 5);
        assertEquals(0, count(g, 64, st -> st.is(Blocks.SNOW) && st.getValue(SnowLayerBlock.LAYERS) > 2));
        assertTrue(count(g, 63, st -> st.is(Blocks.ICE)) > 0);
    }

    @Test
    void droppedItemsDriftDownwindInAGale() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        g.level.world().gameTime = 15400; // a gusty hour of this world's wind
        ItemEntity item = new ItemEntity(g.level, 3.5, 64, 3.5, new ItemStack(Items.WHEAT_SEEDS));
        g.level.addFreshEntity(item);
        Vec3 start = item.position();
        g.tick(400);
        double[] wind = ClimateModel.globalWind(g.level);
        Vec3 moved = item.position().add(-start.x, -start.y, -start.z);
        // The item must have moved more than 0.1 blocks, with a positive dot product against the
        // wind, that is, downwind.
        assertTrue(moved.lengthSqr() > 0.01 && moved.x() * wind[0] + moved.z() * wind[1] > 0, moved.toString());
    }
}
