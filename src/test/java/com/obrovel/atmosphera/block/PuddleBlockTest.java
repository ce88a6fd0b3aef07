/*
 * Tests puddles through the NeoForge entry. Forced rain over a prepared area must leave puddles
 * only where the ground allows, and forced clear weather must then remove most of them. Direct
 * random ticks check freezing and thawing by biome temperature, and removal when the floor goes.
 * puddles scans a fixed box around the origin.
 */
package com.obrovel.atmosphera.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.weather.WeatherSystem;
import com.obrovel.atmosphera.weather.WeatherType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J12 through AtmospheraNeoForge: puddles after rain, then the puddle's own rules. */
class PuddleBlockTest {

    /**
     * The box spans x and z from -30 to 30 and y from 60 to 75, so it covers the ground and the
     * top of the stone roof at y 70.
     */
    static List<BlockPos> puddles(GameSession g) {
        List<BlockPos> out = new ArrayList<>();
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-30, 60, -30), new BlockPos(30, 75, 30)))
            if (g.level.getBlockState(p).is(ModBlocks.PUDDLE)) out.add(p.immutable());
        return out;
    }

    @Test
    void rainLeavesPuddlesOnOpenFlatGroundThatDryUp() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 6000);
        // Sand on x 1..20 at ground level: no puddle may form there.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(1, 63, -20), new BlockPos(20, 63, 20)))
            g.level.setBlockAndUpdate(p, Blocks.SAND.defaultBlockState());
        // A stone roof at y 70 over x -20..-1, z 1..20. A puddle on it sits at y 71, and one under
        // it would sit at y 64.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-20, 70, 1), new BlockPos(-1, 70, 20)))
            g.level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
        g.command("/atmosphera weather rain 10");
        g.tick(600);
        List<BlockPos> wet = puddles(g);
        assertTrue(wet.size() > 8, wet.toString());
        for (BlockPos p : wet) {
            // In the roofed quadrant (x < 0, z > 0) a puddle must be on the roof at 71. Elsewhere
            // it must be on open ground at 64.
            assertEquals(p.getX() < 0 && p.getZ() > 0 ? 71 : 64, p.getY(), "on the roof, not under it");
            // x <= 0 keeps puddles off the sand, and the -20 and |z| <= 20 bounds keep them within
            // the prepared area.
            assertTrue(p.getX() <= 0 && p.getX() >= -20 && Math.abs(p.getZ()) <= 20, p + ": not on sand, near the player");
        }
        g.command("/atmosphera weather clear 60");
        g.tick(3000);
        // After 3000 ticks of clear weather, fewer than half the puddles may remain.
        assertTrue(puddles(g).size() < wet.size() / 2, puddles(g).size() + " of " + wet.size());
    }

    @Test
    void freezesBelowMinusOneThawsAboveOneAndAHalfAndGoesWithItsFloor() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "plains", 20000);
        // Clear weather for 10000 ticks keeps rain out of the single-tick cases below.
        WeatherSystem.force(g.level, WeatherType.CLEAR, 10000);
        // x 4 becomes snowy plains and x 8 desert, while x 0 stays plains.
        g.level.world().setBiome(4, 0, Biomes.holder(Biomes.SNOWY_PLAINS));
        g.level.world().setBiome(8, 0, Biomes.holder(Biomes.DESERT));
        BlockState wet = ModBlocks.PUDDLE.defaultBlockState(), ice = wet.setValue(PuddleBlock.FROZEN, true);
        BlockState air = Blocks.AIR.defaultBlockState();
        // x 4: -20 °C, x 0: 0.4 °C, x 8: 12.8 °C; each tick's chance would evaporate a liquid puddle
        Object[][] cases = {{4, wet, ice}, {0, wet, air}, {0, ice, ice}, {8, ice, wet}, {8, wet, air}};
        // Each case is x, state before, state after. At 0.4 °C liquid evaporates but ice stays,
        // because that temperature is neither below -1 nor above 1.5.
        for (Object[] c : cases) {
            BlockPos pos = new BlockPos((int) c[0], 64, 0);
            g.level.setBlockAndUpdate(pos, (BlockState) c[1]);
            // Reseeding before each tick gives every case the same random draws, so the order of
            // the cases does not change the outcome.
            g.level.getRandom().setSeed(83748);
            ((BlockState) c[1]).randomTick(g.level, pos, g.level.getRandom());
            assertEquals(c[2], g.level.getBlockState(pos), c[0] + " " + c[1]);
        }
        g.level.setBlockAndUpdate(new BlockPos(0, 64, 0), wet);
        // Taking away the floor must remove the puddle above it.
        g.level.setBlockAndUpdate(new BlockPos(0, 63, 0), air);
        assertEquals(air, g.level.getBlockState(new BlockPos(0, 64, 0)));
    }
}
