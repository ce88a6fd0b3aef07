// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/** The vanilla blocks the mod and the stand-in world name, under their real ids. */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = reg("air", Block::new, Properties.of().air());
    public static final Block STONE = reg("stone");
    public static final Block GRANITE = reg("granite");
    public static final Block DEEPSLATE = reg("deepslate");
    public static final Block BEDROCK = reg("bedrock");
    public static final Block DIRT = reg("dirt");
    public static final Block GRASS_BLOCK = reg("grass_block");
    public static final Block PODZOL = reg("podzol");
    public static final Block MUD = reg("mud");
    public static final Block CLAY = reg("clay");
    public static final Block PACKED_MUD = reg("packed_mud");
    public static final Block MUD_BRICKS = reg("mud_bricks");
    public static final Block BRICKS = reg("bricks");
    public static final Block DIRT_PATH = reg("dirt_path");
    public static final Block FARMLAND = reg("farmland");
    public static final Block SAND = reg("sand");
    public static final Block RED_SAND = reg("red_sand");
    public static final Block GRAVEL = reg("gravel");
    public static final Block COBBLESTONE = reg("cobblestone");
    public static final Block MOSSY_COBBLESTONE = reg("mossy_cobblestone");
    public static final Block STONE_BRICKS = reg("stone_bricks");
    public static final Block SMOOTH_STONE = reg("smooth_stone");
    public static final Block OAK_PLANKS = reg("oak_planks");
    public static final Block GLASS = reg("glass", Block::new, Properties.of().noOcclusion());
    public static final Block WHITE_WOOL = reg("white_wool");
    public static final Block IRON_BLOCK = reg("iron_block");
    public static final Block SNOW_BLOCK = reg("snow_block");
    /**
     * There is no collision at all here, while the game's powder snow holds up entities wearing
     * leather boots.
     */
    public static final Block POWDER_SNOW = reg("powder_snow", Block::new, Properties.of().noCollision());
    public static final Block ICE = reg("ice");
    public static final Block PACKED_ICE = reg("packed_ice");
    public static final Block BLUE_ICE = reg("blue_ice");
    public static final Block MAGMA_BLOCK = reg("magma_block", Block::new, Properties.of().lightLevel(3));
    public static final Block JACK_O_LANTERN = reg("jack_o_lantern", Block::new, Properties.of().lightLevel(15));
    public static final Block LANTERN = reg("lantern", Block::new, Properties.of().lightLevel(15));
    /**
     * This one has plain default properties here, while the game's lightning rod is a thin block
     * that does not occlude.
     */
    public static final Block LIGHTNING_ROD = reg("lightning_rod");
    public static final Block TORCH = reg("torch", Block::new, Properties.of().noCollision().lightLevel(14));
    public static final Block WALL_TORCH = reg("wall_torch", Block::new, Properties.of().noCollision().lightLevel(14));
    public static final Block FIRE = reg("fire", Block::new, Properties.of().noCollision().replaceable().lightLevel(15));
    public static final Block SOUL_FIRE = reg("soul_fire", Block::new, Properties.of().noCollision().replaceable().lightLevel(10));
    public static final Block CAMPFIRE = reg("campfire", p -> new LitBlock(p, true), Properties.of().lightLevel(15));
    public static final Block SOUL_CAMPFIRE = reg("soul_campfire", p -> new LitBlock(p, true), Properties.of().lightLevel(10));
    public static final Block FURNACE = reg("furnace", p -> new LitBlock(p, false), Properties.of());
    public static final Block BLAST_FURNACE = reg("blast_furnace", p -> new LitBlock(p, false), Properties.of());
    public static final Block SMOKER = reg("smoker", p -> new LitBlock(p, false), Properties.of());
    public static final Block WATER = reg("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().noCollision().replaceable());
    public static final Block LAVA = reg("lava", p -> new LiquidBlock(Fluids.LAVA, p), Properties.of().noCollision().replaceable().lightLevel(15));
    public static final Block SNOW = reg("snow", SnowLayerBlock::new, Properties.of().forceSolidOn().replaceable().randomTicks());
    public static final Block WHEAT = reg("wheat", CropBlock::new, Properties.of().noCollision().randomTicks());
    /**
     * As a plain CropBlock here, carrots share wheat's shapes, up to a full block at age 7, while
     * the game's carrots grow to at most half a block.
     */
    public static final Block CARROTS = reg("carrots", CropBlock::new, Properties.of().noCollision().randomTicks());
    public static final Block PUMPKIN_STEM = reg("pumpkin_stem", StemBlock::new, Properties.of().noCollision().randomTicks());
    public static final Block OAK_SAPLING = reg("oak_sapling", SaplingBlock::new, Properties.of().noCollision().randomTicks());
    public static final Block SWEET_BERRY_BUSH = reg("sweet_berry_bush", SweetBerryBushBlock::new, Properties.of().noCollision().randomTicks());
    public static final Block COCOA = reg("cocoa", CocoaBlock::new, Properties.of().randomTicks());
    public static final Block SHORT_GRASS = reg("short_grass", Block::new, Properties.of().noCollision().replaceable());
    public static final Block TALL_GRASS = reg("tall_grass", Block::new, Properties.of().noCollision().replaceable());
    public static final Block FERN = reg("fern", Block::new, Properties.of().noCollision().replaceable());
    public static final Block LARGE_FERN = reg("large_fern", Block::new, Properties.of().noCollision().replaceable());
    public static final Block VINE = reg("vine", Block::new, Properties.of().noCollision().replaceable());
    public static final Block OAK_LEAVES = leaves("oak_leaves");
    public static final Block SPRUCE_LEAVES = leaves("spruce_leaves");
    public static final Block BIRCH_LEAVES = leaves("birch_leaves");
    public static final Block JUNGLE_LEAVES = leaves("jungle_leaves");
    public static final Block ACACIA_LEAVES = leaves("acacia_leaves");
    public static final Block DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Block MANGROVE_LEAVES = leaves("mangrove_leaves");

    private static Block leaves(String name) { return reg(name, Block::new, Properties.of().noOcclusion().randomTicks()); }

    private static Block reg(String name) { return reg(name, Block::new, Properties.of()); }

    private static Block reg(String name, Function<Properties, Block> factory, Properties p) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Block b = factory.apply(p.setId(ResourceKey.create(Registries.BLOCK, id)));
        BuiltInRegistries.BLOCK.register(id, b);
        return b;
    }
}
