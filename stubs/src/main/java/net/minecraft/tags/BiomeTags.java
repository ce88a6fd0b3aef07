// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;

/**
 * Each tag here is built with a fixed member list, while in the game a TagKey holds only its
 * registry and id and the members come from data packs when the world loads.
 */
public final class BiomeTags {
    private BiomeTags() {}
    public static final TagKey<Biome> IS_NETHER = TagKey.of(Registries.BIOME, "is_nether", "nether_wastes",
            "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas");
    public static final TagKey<Biome> IS_END = TagKey.of(Registries.BIOME, "is_end", "the_end", "end_highlands",
            "end_midlands", "small_end_islands", "end_barrens");
    public static final TagKey<Biome> IS_SAVANNA = TagKey.of(Registries.BIOME, "is_savanna", "savanna", "savanna_plateau", "windswept_savanna");
    public static final TagKey<Biome> IS_BADLANDS = TagKey.of(Registries.BIOME, "is_badlands", "badlands", "eroded_badlands", "wooded_badlands");
    public static final TagKey<Biome> IS_JUNGLE = TagKey.of(Registries.BIOME, "is_jungle", "jungle", "sparse_jungle", "bamboo_jungle");
    public static final TagKey<Biome> IS_OCEAN = TagKey.of(Registries.BIOME, "is_ocean", "ocean", "deep_ocean",
            "cold_ocean", "deep_cold_ocean", "frozen_ocean", "deep_frozen_ocean", "lukewarm_ocean", "deep_lukewarm_ocean", "warm_ocean");
    public static final TagKey<Biome> IS_BEACH = TagKey.of(Registries.BIOME, "is_beach", "beach", "snowy_beach");
    public static final TagKey<Biome> IS_RIVER = TagKey.of(Registries.BIOME, "is_river", "river", "frozen_river");
    public static final TagKey<Biome> IS_MOUNTAIN = TagKey.of(Registries.BIOME, "is_mountain", "meadow", "frozen_peaks",
            "jagged_peaks", "stony_peaks", "snowy_slopes", "cherry_grove");
    public static final TagKey<Biome> IS_TAIGA = TagKey.of(Registries.BIOME, "is_taiga", "taiga", "snowy_taiga",
            "old_growth_pine_taiga", "old_growth_spruce_taiga");
    public static final TagKey<Biome> IS_FOREST = TagKey.of(Registries.BIOME, "is_forest", "forest", "flower_forest",
            "birch_forest", "old_growth_birch_forest", "dark_forest", "pale_garden", "grove");
}
