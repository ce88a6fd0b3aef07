// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

/** A creative tab and the items put in it. */
public class CreativeModeTab {
    public final List<ItemStack> items = new ArrayList<>();
}
