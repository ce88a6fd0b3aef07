/*
 * Checks Microclimate.scan around the head and how its heat reaches the body state and the
 * /climate report. One campfire next to the head is scanned unlit, lit in the open, and lit inside
 * a wool room. Lava is then added below the floor. Each step ticks 20 times before reading s.feels
 * or the report.
 */
package com.obrovel.atmosphera.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.Play;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** The scan around the head: heat by distance, walls, wool, and what the report shows of it. */
class MicroclimateTest {

    @Test
    void campfireWarmsMoreInsideAWoolRoom() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "snowy_plains", 18000);
        BodyState s = BodyState.get(g.player.getUUID());
        BlockPos head = new BlockPos(0, 65, 0);
        BlockPos fire = new BlockPos(1, 64, 0);
        // An unlit campfire adds no heat.
        g.level.setBlockAndUpdate(fire, Blocks.CAMPFIRE.defaultBlockState().setValue(BlockStateProperties.LIT, false));
        assertEquals(0, Microclimate.scan(g.level, head).heat());
        g.tick(20);
        double cold = s.feels;
        g.level.setBlockAndUpdate(fire, Blocks.CAMPFIRE.defaultBlockState());
        // A lit campfire one block away scans as 7 / 1.35, about 5.19.
        assertEquals(7 / 1.35, Microclimate.scan(g.level, head).heat(), 1e-9);
        g.tick(20);
        assertTrue(s.feels > cold + 5, cold + " -> " + s.feels);
        g.command("/climate");
        // The report figure is higher than the scan: 5.19 × 1.25 ≈ 6.48, shown as 6.5.
        assertTrue(Play.shown(g).contains("Heat sources: +6.5°C"), "one of six rays blocked: x1.25");

        // Builds a hollow 5 × 5 shell from y 64 to 67: walls where |x| or |z| is 2 and a roof at y
        // 67, leaving the grass floor bare.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-2, 64, -2), new BlockPos(2, 67, 2)))
            if (p.getY() == 67 || Math.abs(p.getX()) == 2 || Math.abs(p.getZ()) == 2)
                g.level.setBlockAndUpdate(p, Blocks.WHITE_WOOL.defaultBlockState());
        Microclimate.Scan room = Microclimate.scan(g.level, head);
        // Enclosure 1.0 means the scan found the head fully closed in.
        assertEquals(1.0, room.enclosure());
        assertEquals(0.75, room.insulation(), 1e-9, "five wool walls, a grass floor");
        g.tick(20);
        g.command("/climate");
        String report = Play.shown(g);
        // The same campfire reads 16.9 inside the room against 6.5 in the open.
        assertTrue(s.indoors && report.contains("Indoors") && report.contains("Heat sources: +16.9°C"), report);

        // Lava fills the 3 × 3 layer at y 63 under the head's column.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-1, 63, -1), new BlockPos(1, 63, 1)))
            g.level.setBlockAndUpdate(p, Blocks.LAVA.defaultBlockState());
        assertEquals(22, Microclimate.scan(g.level, head).heat(), "capped");
    }
}
