// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/** Water or lava; level 0 is the source. */
public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties p) {
        super(p);
        this.fluid = fluid;
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.LEVEL); }

    @Override protected FluidState getFluidState(BlockState s) {
        return new FluidState(fluid, s.getValue(BlockStateProperties.LEVEL) == 0);
    }
}
