// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> left = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) { left.put(stack.getItem(), ticks); }
    public boolean isOnCooldown(ItemStack stack) { return left.getOrDefault(stack.getItem(), 0) > 0; }

    public void tick() {
        left.replaceAll((k, v) -> v - 1);
        left.values().removeIf(v -> v <= 0);
    }
}
