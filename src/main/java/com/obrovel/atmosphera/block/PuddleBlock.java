/*
 * Models a thin, walk-through water layer with a frozen state. canSurvive asks only for a sturdy
 * top face below, and updateShape turns the block to air once that support is gone. randomTick
 * reads local air from ClimateModel and either freezes, thaws or evaporates the puddle, and it
 * removes every puddle once the config switch is off. canHoldWater is a separate static test of
 * the surface block; canSurvive does not call it.
 */
package com.obrovel.atmosphera.block;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.climate.ClimateModel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PuddleBlock extends Block {

    /**
     * Defaults to false in the constructor; it must also be added in createBlockStateDefinition,
     * or setting it on a state fails.
     */
    public static final BooleanProperty FROZEN = BooleanProperty.create("frozen");
    /**
     * Covers the full 16x16 footprint but only half a pixel of height.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 0.5, 16);

    public PuddleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(FROZEN, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FROZEN);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /** Whether a puddle can gather on top of the given block (where water would collect and stay). */
    public static boolean canHoldWater(BlockState state) {
        // Exclusions are tested before the accepted list, so a state that matches both is
        // rejected.
        if (state.is(BlockTags.SAND) || state.is(BlockTags.LEAVES) || state.is(BlockTags.ICE)) return false;
        if (state.is(Blocks.FARMLAND) || state.is(Blocks.SNOW_BLOCK) || state.is(Blocks.POWDER_SNOW)
                || state.is(Blocks.GLASS) || state.is(Blocks.GRAVEL)) return false;
        // Any block that is neither excluded nor listed here returns false.
        return state.is(BlockTags.DIRT) || state.is(BlockTags.BASE_STONE_OVERWORLD) || state.is(Blocks.DIRT_PATH)
                || state.is(Blocks.COBBLESTONE) || state.is(Blocks.STONE_BRICKS) || state.is(Blocks.MOSSY_COBBLESTONE)
                || state.is(Blocks.SMOOTH_STONE) || state.is(Blocks.MUD) || state.is(Blocks.CLAY)
                || state.is(Blocks.PACKED_MUD) || state.is(Blocks.MUD_BRICKS) || state.is(Blocks.BRICKS);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState,
                                     RandomSource random) {
        // Only a change to the block below is checked; returning air removes the puddle without
        // drops.
        if (direction == Direction.DOWN && !canSurvive(state, level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return state;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // With puddles disabled, each puddle disappears on its own next random tick, so existing
        // ones clear gradually.
        if (!AtmosConfig.INSTANCE.puddles) {
            level.removeBlock(pos, false);
            return;
        }
        ClimateModel.Air a = ClimateModel.air(level, pos);
        boolean frozen = state.getValue(FROZEN);

        // Freezing below -1 but thawing only above 1.5 leaves a gap where the state does not
        // change, so a temperature hovering near 0 cannot flip it every tick.
        if (a.temp() < -1.0 && !frozen) {
            level.setBlockAndUpdate(pos, state.setValue(FROZEN, true));
            return;
        }
        // A frozen puddle returns here whether or not it thaws, so it never evaporates while
        // frozen.
        if (frozen) {
            if (a.temp() > 1.5) level.setBlockAndUpdate(pos, state.setValue(FROZEN, false));
            return;
        }
        if (a.raining()) return;

        // evaporation chance: warmer and sunnier dries faster, cloud cover slows it
        double evap = 0.12 + Math.max(0, a.temp()) * 0.012 + a.solar() * 0.04 - a.field().cloud() * 0.06;
        if (random.nextDouble() < evap) level.removeBlock(pos, false);
    }
}
