// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.biome;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The vanilla biomes the mod names plus the common ones, with their vanilla values. */
public final class Biomes {
    private Biomes() {}
    private static final Map<ResourceKey<Biome>, Holder<Biome>> HOLDERS = new LinkedHashMap<>();

    /**
     * Grass and foliage colours are fixed per biome here, while the game samples most of them from
     * its colour maps by temperature and downfall.
     */
    public static final ResourceKey<Biome> PLAINS = reg("plains", 0.8f, true, 0x91BD59, 0x77AB2F, 0x3F76E4);
    public static final ResourceKey<Biome> FOREST = reg("forest", 0.7f, true, 0x79C05A, 0x59AE30, 0x3F76E4);
    public static final ResourceKey<Biome> BIRCH_FOREST = reg("birch_forest", 0.6f, true, 0x88BB67, 0x6BA941, 0x3F76E4);
    public static final ResourceKey<Biome> CHERRY_GROVE = reg("cherry_grove", 0.5f, true, 0xB6DB61, 0xB6DB61, 0x5DB7EF);
    public static final ResourceKey<Biome> DESERT = reg("desert", 2.0f, false, 0xBFB755, 0xAEA42A, 0x3F76E4);
    public static final ResourceKey<Biome> SAVANNA = reg("savanna", 2.0f, false, 0xBFB755, 0xAEA42A, 0x3F76E4);
    public static final ResourceKey<Biome> BADLANDS = reg("badlands", 2.0f, false, 0x90814D, 0x9E814D, 0x3F76E4);
    public static final ResourceKey<Biome> JUNGLE = reg("jungle", 0.95f, true, 0x59C93C, 0x30BB0B, 0x3F76E4);
    public static final ResourceKey<Biome> SWAMP = reg("swamp", 0.8f, true, 0x6A7039, 0x6A7039, 0x617B64);
    public static final ResourceKey<Biome> MANGROVE_SWAMP = reg("mangrove_swamp", 0.8f, true, 0x6A7039, 0x8DB127, 0x3A7A6A);
    public static final ResourceKey<Biome> OCEAN = reg("ocean", 0.5f, true, 0x8EB971, 0x71A74D, 0x3F76E4);
    public static final ResourceKey<Biome> BEACH = reg("beach", 0.8f, true, 0x91BD59, 0x77AB2F, 0x3F76E4);
    public static final ResourceKey<Biome> SNOWY_BEACH = reg("snowy_beach", 0.05f, true, 0x83B593, 0x64A278, 0x3D57D6);
    public static final ResourceKey<Biome> RIVER = reg("river", 0.5f, true, 0x8EB971, 0x71A74D, 0x3F76E4);
    public static final ResourceKey<Biome> TAIGA = reg("taiga", 0.25f, true, 0x86B783, 0x68A464, 0x3F76E4);
    public static final ResourceKey<Biome> GROVE = reg("grove", -0.2f, true, 0x80B497, 0x60A17B, 0x3F76E4);
    public static final ResourceKey<Biome> SNOWY_PLAINS = reg("snowy_plains", 0.0f, true, 0x80B497, 0x60A17B, 0x3F76E4);
    public static final ResourceKey<Biome> ICE_SPIKES = reg("ice_spikes", 0.0f, true, 0x80B497, 0x60A17B, 0x3F76E4);
    public static final ResourceKey<Biome> SNOWY_SLOPES = reg("snowy_slopes", -0.3f, true, 0x80B497, 0x60A17B, 0x3F76E4);
    public static final ResourceKey<Biome> FROZEN_PEAKS = reg("frozen_peaks", -0.7f, true, 0x80B497, 0x60A17B, 0x3F76E4);
    public static final ResourceKey<Biome> JAGGED_PEAKS = reg("jagged_peaks", -0.7f, true, 0x80B497, 0x60A17B, 0x3F76E4);
    public static final ResourceKey<Biome> STONY_PEAKS = reg("stony_peaks", 1.0f, true, 0x9ABE4B, 0x82AC1E, 0x3F76E4);
    public static final ResourceKey<Biome> MEADOW = reg("meadow", 0.5f, true, 0x83BB6D, 0x63A948, 0x0E4ECF);
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = reg("windswept_hills", 0.2f, true, 0x8AB689, 0x6DA36B, 0x3F76E4);
    public static final ResourceKey<Biome> NETHER_WASTES = reg("nether_wastes", 2.0f, false, 0xBFB755, 0xAEA42A, 0x3F76E4);
    public static final ResourceKey<Biome> SOUL_SAND_VALLEY = reg("soul_sand_valley", 2.0f, false, 0xBFB755, 0xAEA42A, 0x3F76E4);
    public static final ResourceKey<Biome> CRIMSON_FOREST = reg("crimson_forest", 2.0f, false, 0xBFB755, 0xAEA42A, 0x3F76E4);
    public static final ResourceKey<Biome> WARPED_FOREST = reg("warped_forest", 2.0f, false, 0xBFB755, 0xAEA42A, 0x3F76E4);
    public static final ResourceKey<Biome> BASALT_DELTAS = reg("basalt_deltas", 2.0f, false, 0xBFB755, 0xAEA42A, 0x3F76E4);
    public static final ResourceKey<Biome> THE_END = reg("the_end", 0.5f, false, 0x8EB971, 0x71A74D, 0x3F76E4);

    /**
     * Unlike the game, whose Biomes class only declares keys and whose biome values come from data
     * registries, each key here gets a holder with fixed values when the class loads.
     */
    private static ResourceKey<Biome> reg(String name, float temp, boolean precip, int grass, int foliage, int water) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
        HOLDERS.put(key, new Holder<>(key, new Biome(temp, precip, grass, foliage, water)));
        return key;
    }

    public static Holder<Biome> holder(ResourceKey<Biome> key) { return HOLDERS.get(key); }

    /** By name, e.g. "plains" or "minecraft:plains"; null when unknown. */
    public static ResourceKey<Biome> byName(String name) {
        Identifier id = Identifier.parse(name);
        for (ResourceKey<Biome> k : HOLDERS.keySet()) if (k.location().equals(id)) return k;
        return null;
    }
}
