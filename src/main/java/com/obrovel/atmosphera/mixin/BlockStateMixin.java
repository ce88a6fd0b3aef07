package com.obrovel.atmosphera.mixin;

import com.obrovel.atmosphera.season.SeasonGrowth;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Seasonal growth: random ticks on plants only go through with the seasonal growth chance at
 * their position. Other blocks are untouched.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateMixin {
    /**
     * Cancelling at HEAD skips the whole vanilla random tick, not just growth.
     */
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void atmosphera$seasonalGrowth(ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        BlockBehaviour.BlockStateBase self = (BlockBehaviour.BlockStateBase) (Object) this;
        // Non-plants return before any chance is computed. Since nextDouble() is below 1, a chance
        // of 1 or more always lets the tick through, 0 or less always cancels it, and 0.25 lets
        // about a quarter through.
        if (!SeasonGrowth.isPlant(self.getBlock())) return;
        // Cancel the tick unless it passes the seasonal chance.
        if (random.nextDouble() >= SeasonGrowth.chance(level, pos)) ci.cancel();
    }
}
