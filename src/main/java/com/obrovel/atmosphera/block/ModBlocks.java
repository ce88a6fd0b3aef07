/*
 * Builds the puddle block with its physical properties and hands it, with its identifier, to a
 * registrar supplied by the caller. The instance is also kept in a static field for other code to
 * read.
 */
package com.obrovel.atmosphera.block;

import com.obrovel.atmosphera.Atmosphera;

import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class ModBlocks {

    private ModBlocks() {}

    /**
     * Stays null until register has run, so any code that reads it earlier sees null.
     */
    public static Block PUDDLE;

    /**
     * Registers the blocks. Each block is constructed with {@code Properties.of().setId(ResourceKey)}
     * and handed to the registrar under its identifier.
     */
    public static void register(BiConsumer<Identifier, Block> registrar) {
        Identifier id = Atmosphera.id("puddle");
        // The key is built from the same identifier that is passed to the registrar, so the
        // block's own id and its registry entry agree.
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id);
        // Random ticks are what make PuddleBlock.randomTick run at all, so freezing, thawing and
        // evaporation depend on that setting.
        PUDDLE = new PuddleBlock(BlockBehaviour.Properties.of()
                .setId(key)
                .mapColor(MapColor.WATER)
                .replaceable()
                .noCollision()
                .noOcclusion()
                .instabreak()
                .noLootTable()
                .randomTicks()
                .sound(SoundType.WET_GRASS)
                .pushReaction(PushReaction.DESTROY));
        registrar.accept(id, PUDDLE);
    }
}
