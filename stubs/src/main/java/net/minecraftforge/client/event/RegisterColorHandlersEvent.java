// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.client.event;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class RegisterColorHandlersEvent {
    /** Block tint handlers, registered into the game's block colours. */
    public static class Block extends RegisterColorHandlersEvent {
        public static final EventBus<Block> BUS = EventBus.create(Block.class);

        private final BlockColors blockColors;

        public Block(BlockColors blockColors) { this.blockColors = blockColors; }

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            blockColors.register(color, blocks);
        }
    }
}
