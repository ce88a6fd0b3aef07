// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class StemBlock extends Block {
    public StemBlock(Properties p) { super(p); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.AGE_7); }

    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.getValue(BlockStateProperties.AGE_7);
        // Flat one-in-three chance with no light check, and age 7 grows no fruit, unlike the game.
        if (age < 7 && random.nextInt(3) == 0) level.setBlock(pos, state.setValue(BlockStateProperties.AGE_7, age + 1), 2);
    }
}
