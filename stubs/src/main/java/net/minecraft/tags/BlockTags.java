// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;

/**
 * Members are fixed lists in this stub; the game fills block tags from data packs, so a data pack
 * change to these tags does nothing here.
 */
public final class BlockTags {
    private BlockTags() {}
    public static final TagKey<Block> SAND = TagKey.of(Registries.BLOCK, "sand", "sand", "red_sand", "suspicious_sand");
    public static final TagKey<Block> LEAVES = TagKey.of(Registries.BLOCK, "leaves", "oak_leaves", "spruce_leaves",
            "birch_leaves", "jungle_leaves", "acacia_leaves", "dark_oak_leaves", "mangrove_leaves", "cherry_leaves",
            "azalea_leaves", "flowering_azalea_leaves", "pale_oak_leaves");
    public static final TagKey<Block> ICE = TagKey.of(Registries.BLOCK, "ice", "ice", "packed_ice", "blue_ice", "frosted_ice");
    public static final TagKey<Block> DIRT = TagKey.of(Registries.BLOCK, "dirt", "dirt", "grass_block", "podzol",
            "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "pale_moss_block", "mud", "muddy_mangrove_roots");
    public static final TagKey<Block> BASE_STONE_OVERWORLD = TagKey.of(Registries.BLOCK, "base_stone_overworld",
            "stone", "granite", "diorite", "andesite", "tuff", "deepslate");
    public static final TagKey<Block> WOOL = TagKey.of(Registries.BLOCK, "wool", "white_wool", "orange_wool",
            "magenta_wool", "light_blue_wool", "yellow_wool", "lime_wool", "pink_wool", "gray_wool", "light_gray_wool",
            "cyan_wool", "purple_wool", "blue_wool", "brown_wool", "green_wool", "red_wool", "black_wool");
}
