// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The vanilla items the mod names, under their real ids. */
public final class Items {
    private Items() {}
    public static final Item AIR = reg("air");
    public static final Item TRIDENT = reg("trident");
    public static final Item LAVA_BUCKET = reg("lava_bucket");
    public static final Item POWDER_SNOW_BUCKET = reg("powder_snow_bucket");
    public static final Item BLAZE_ROD = reg("blaze_rod");
    public static final Item MAGMA_CREAM = reg("magma_cream");
    public static final Item TORCH = reg("torch");
    public static final Item LANTERN = reg("lantern");
    public static final Item ICE = reg("ice");
    public static final Item PACKED_ICE = reg("packed_ice");
    public static final Item BLUE_ICE = reg("blue_ice");
    public static final Item SNOWBALL = reg("snowball");
    public static final Item WHEAT_SEEDS = reg("wheat_seeds");
    public static final Item IRON_SWORD = reg("iron_sword");
    public static final Item LEATHER_HELMET = reg("leather_helmet");
    public static final Item LEATHER_CHESTPLATE = reg("leather_chestplate");
    public static final Item LEATHER_LEGGINGS = reg("leather_leggings");
    public static final Item LEATHER_BOOTS = reg("leather_boots");
    public static final Item IRON_HELMET = reg("iron_helmet");
    public static final Item IRON_CHESTPLATE = reg("iron_chestplate");
    public static final Item IRON_LEGGINGS = reg("iron_leggings");
    public static final Item IRON_BOOTS = reg("iron_boots");

    /**
     * Every item here stacks to 64 and is a plain Item, while in the game the trident, buckets,
     * sword and armor stack to 1 and snowballs to 16.
     */
    private static Item reg(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }
}
