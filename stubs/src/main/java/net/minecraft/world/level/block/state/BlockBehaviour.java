// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState,
                                     RandomSource random) {
        return state;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return VoxelShape.BLOCK;
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : VoxelShape.EMPTY;
    }

    protected FluidState getFluidState(BlockState state) { return FluidState.EMPTY; }

    public static class Properties {
        ResourceKey<Block> id;
        boolean hasCollision = true, air, replaceable, randomTicks, forceSolid, occlusion = true;
        MapColor mapColor = MapColor.NONE;
        SoundType soundType = SoundType.STONE;
        PushReaction pushReaction = PushReaction.NORMAL;
        float destroyTime = 1.0f;
        int lightEmission;

        public static Properties of() { return new Properties(); }
        /**
         * The remaining setters just record a value, except where noted, so a maintainer should
         * check each before relying on game behaviour.
         */
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties mapColor(MapColor c) { mapColor = c; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties noCollision() { hasCollision = false; occlusion = false; return this; }
        public Properties noOcclusion() { occlusion = false; return this; }
        public Properties instabreak() { destroyTime = 0; return this; }
        public Properties strength(float t) { destroyTime = t; return this; }
        /**
         * Has no effect in this stub, while the game makes such blocks drop nothing.
         */
        public Properties noLootTable() { return this; }
        public Properties randomTicks() { randomTicks = true; return this; }
        public Properties sound(SoundType s) { soundType = s; return this; }
        public Properties pushReaction(PushReaction r) { pushReaction = r; return this; }
        public Properties forceSolidOn() { forceSolid = true; return this; }
        /**
         * Takes one fixed level for every state, where the game takes a function of the block
         * state.
         */
        public Properties lightLevel(int level) { lightEmission = level; return this; }
        /**
         * Also clears collision and marks the block replaceable, which the game leaves to the
         * separate noCollision and replaceable calls.
         */
        public Properties air() { air = true; hasCollision = false; replaceable = true; return this; }
    }

    public abstract static class BlockStateBase {
        protected final Block owner;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        protected abstract BlockState asState();

        public Block getBlock() { return owner; }
        public boolean is(Block b) { return owner == b; }
        public boolean is(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.BLOCK.getKey(owner)); }
        public boolean isAir() { return owner.properties.air; }
        public boolean isRandomlyTicking() { return owner.properties.randomTicks; }
        public int getLightEmission() { return owner.properties.lightEmission; }
        public boolean canBeReplaced() { return owner.properties.replaceable; }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.randomTick(asState(), level, pos, random);
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return owner.getShape(asState(), level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return owner.getCollisionShape(asState(), level, pos, CollisionContext.empty());
        }

        /** Whether the face is a full square of collision. */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            // Only the bounding box is tested, so a side face needs a box spanning the whole block
            // in all three axes, whereas the game checks just the shape on that face; a half-depth
            // box touching the north side counts as sturdy there but not here.
            VoxelShape s = getCollisionShape(level, pos);
            if (s.isEmpty()) return false;
            AABB b = s.bounds();
            boolean fullXZ = b.minX() <= 0 && b.minZ() <= 0 && b.maxX() >= 1 && b.maxZ() >= 1;
            return switch (face) {
                case UP -> fullXZ && b.maxY() >= 1;
                case DOWN -> fullXZ && b.minY() <= 0;
                default -> fullXZ && b.minY() <= 0 && b.maxY() >= 1;
            };
        }

        /** Rain and heightmaps stop at blocks that collide, or are forced solid, or hold fluid. */
        public boolean blocksMotion() {
            // Any colliding block that is not air counts here, while the game also asks for a
            // large enough collision box and excludes some blocks such as cobwebs.
            return owner.properties.forceSolid || (owner.properties.hasCollision && !owner.properties.air);
        }

        public boolean canOcclude() { return owner.properties.occlusion && !owner.properties.air; }

        public FluidState getFluidState() { return owner.getFluidState(asState()); }

        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }

        public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                      BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            return owner.updateShape(asState(), level, ticks, pos, direction, neighborPos, neighborState, random);
        }

        public Collection<Property<?>> getProperties() { return values.keySet(); }
        public boolean hasProperty(Property<?> p) { return values.containsKey(p); }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T getValue(Property<T> p) {
            Comparable<?> v = values.get(p);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
            return (T) v;
        }

        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
            if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
            if (!p.getPossibleValues().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v);
            Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
            m.put(p, v);
            return owner.getStateDefinition().get(m);
        }

        @Override public String toString() { return BuiltInRegistries.BLOCK.getKey(owner) + (values.isEmpty() ? "" : values.toString()); }
    }
}
