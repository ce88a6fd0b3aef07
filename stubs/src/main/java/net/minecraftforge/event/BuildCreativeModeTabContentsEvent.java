// Stand-in of the loader (stubs/): only what the mod calls, doing its plain work.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

/** Posted per creative tab on the mod bus; accepted items go into the tab's list. */
public class BuildCreativeModeTabContentsEvent {
    public static EventBus<BuildCreativeModeTabContentsEvent> getBus(BusGroup group) {
        return EventBus.create(group, BuildCreativeModeTabContentsEvent.class);
    }

    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> contents;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> contents) {
        this.tabKey = tabKey;
        this.contents = contents;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    public void accept(Item item) { contents.add(new ItemStack(item)); }
}
