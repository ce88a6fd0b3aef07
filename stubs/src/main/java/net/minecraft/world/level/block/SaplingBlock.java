// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Moves to stage 1 on a seventh of its random ticks (no tree is grown here). */
public class SaplingBlock extends Block {
    public SaplingBlock(Properties p) { super(p); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.STAGE); }

    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(BlockStateProperties.STAGE) == 0 && random.nextInt(7) == 0)
            level.setBlock(pos, state.setValue(BlockStateProperties.STAGE, 1), 4);
    }
}
