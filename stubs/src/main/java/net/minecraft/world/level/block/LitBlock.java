// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Campfires and furnaces: a block with the LIT property. */
public class LitBlock extends Block {
    public LitBlock(Properties p, boolean litByDefault) {
        super(p);
        registerDefaultState(defaultBlockState().setValue(BlockStateProperties.LIT, litByDefault));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.LIT); }
}
