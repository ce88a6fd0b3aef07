/*
 * Runs the server-side weather effects for every living player in a level. tick computes one
 * global wind vector and shares it with each player and with WindPhysics. It then runs work at
 * different rates: the lightning warning countdown every tick, BodyTemperature.update and
 * perSecond once every 20 ticks (staggered per player), particles every 2 ticks, and puddle
 * splashes and wind shoves in between. Per-player state lives in a BodyState, whose flags
 * perSecond rewrites and visuals and sync read back, so particles and the client payload show what
 * the last per-second pass decided. perSecond ends by sending the sync payload, so the payload
 * always carries that pass's flags.
 */
package com.obrovel.atmosphera.weather;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.ModDamage;
import com.obrovel.atmosphera.block.ModBlocks;
import com.obrovel.atmosphera.block.PuddleBlock;
import com.obrovel.atmosphera.climate.BiomeClimate;
import com.obrovel.atmosphera.climate.ClimateModel;
import com.obrovel.atmosphera.climate.Forecast;
import com.obrovel.atmosphera.climate.Seasons;
import com.obrovel.atmosphera.network.ClimateSyncPayload;
import com.obrovel.atmosphera.platform.Platform;
import com.obrovel.atmosphera.player.BodyState;
import com.obrovel.atmosphera.player.BodyTemperature;
import com.obrovel.atmosphera.player.Microclimate;
import com.obrovel.atmosphera.sound.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side weather events per player: lightning warnings, body temperature,
 * hail, dust storms, blizzards, aurora, puddle splashes, wind push,
 * surface freeze and thaw, and climate sync to the client.
 */
public final class WeatherEvents {
    /**
     * Each option packs a colour as 0xRRGGBB plus a particle scale; the two sand tones are mixed
     * in dust storms, and the two aurora tones are drawn above the glow particles.
     */
    private static final DustParticleOptions SAND = new DustParticleOptions(0xD9BF85, 2.6f);
    private static final DustParticleOptions SAND_DARK = new DustParticleOptions(0xB8955A, 3.2f);
    private static final DustParticleOptions AURORA_PURPLE = new DustParticleOptions(0x9B5CFF, 2.4f);
    private static final DustParticleOptions AURORA_GREEN = new DustParticleOptions(0x4DFF9A, 2.8f);

    /**
     * Holds only static methods and is never instantiated.
     */
    private WeatherEvents() {
    }

    /**
     * Tick with a shared global-wind vector so players never recompute
     * identical wind noise. Per-second work is staggered by entity id.
     */
    public static void tick(ServerLevel world) {
        // Returning here also skips the global wind computation and WindPhysics while no players
        // are present.
        if (world.players().isEmpty()) {
            return;
        }
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        // wind[0] and wind[1] are used as the x and z direction components for both the shove and
        // the particle motion below.
        double[] wind = ClimateModel.globalWind(world);
        long time = world.getGameTime();

        for (ServerPlayer p : world.players()) {
            if (!p.isAlive()) {
                continue;
            }
            BodyState s = BodyState.get(p.getUUID());

            // Keep the player frozen while frost ticks remain
            if (s.frostTicks > 0) {
                // Math.max only ever raises the frozen ticks, so a larger value from another
                // source is not cut down to frostTicks.
                p.setTicksFrozen(Math.max(p.getTicksFrozen(), s.frostTicks));
            }

            // Lightning warning countdown (checked every tick)
            tickLightningWarning(world, p, s);

            // Temperature model + heavy event checks: every second. Staggered
            // by entity id so players don't all compute on the same tick.
            if ((time + (p.getId() & 15)) % 20L == 0L) {
                // The temperature update runs before perSecond, and perSecond reuses s.lastAir
                // when it is set, so the checks below see whatever air sample is stored there at
                // this point.
                BodyTemperature.update(world, p, s, wind);
                perSecond(world, p, s, wind);
            }

            // Particles: every 2 ticks
            if (time % 2L == 0L) {
                visuals(world, p, s, wind, time);
            }

            // Puddle splash while walking
            if (s.splashCooldown > 0) {
                // This counts down every tick, so the cooldowns of 8 or 12 set below are measured
                // in ticks.
                s.splashCooldown--;
            }
            if (s.splashCooldown == 0 && time % 2L == 0L && !p.isSpectator() && p.onGround()) {
                BlockState feet = world.getBlockState(p.blockPosition());
                // Frozen puddles never splash.
                if (feet.is(ModBlocks.PUDDLE) && !feet.getValue(PuddleBlock.FROZEN)) {
                    double vx = p.getDeltaMovement().x;
                    double vz = p.getDeltaMovement().z;
                    // 0.002 is the squared horizontal speed, about 0.045 blocks per tick. A
                    // sprinting player splashes even when nearly still.
                    if (vx * vx + vz * vz > 0.002 || p.isSprinting()) {
                        world.sendParticles(ParticleTypes.SPLASH, p.getX(), p.getY() + 0.05, p.getZ(),
                                8, 0.25, 0.02, 0.25, 0.1);
                        world.playSound(null, p.getX(), p.getY(), p.getZ(), ModSounds.PUDDLE_SPLASH, SoundSource.BLOCKS, 0.35f, 0.9f + world.getRandom().nextFloat() * 0.25f);
                        // Each splash adds 1.5 wetness, capped at 100.
                        s.wetness = Math.min(100, s.wetness + 1.5);
                        s.splashCooldown = p.isSprinting() ? 8 : 12;
                    }
                }
            }

            // Gale shove: only push players who aren't sneaking and aren't indoors.
            if (cfg.enableWindPhysics && cfg.windPushesPlayers && time % 4L == 0L && !p.isCreative() && !p.isSpectator() && !p.isShiftKeyDown() && !s.indoors) {
                double push = 0;
                if (p.isFallFlying()) {
                    // Gliding players feel any wind
                    push = s.wind * 0.0012;
                } else if (s.wind > 13) {
                    // Players on the ground only feel wind above 13. Example: a wind of 20 gives
                    // (20 - 13) * 0.0035 = 0.0245 per push.
                    push = (s.wind - 13) * 0.0035;
                }
                if (push > 0) {
                    p.push(wind[0] * push, 0, wind[1] * push);
                    // Marking the player as hurt makes the server send the changed velocity to the
                    // client, so the shove is actually felt.
                    p.hurtMarked = true;
                }
            }
        }

        // Runs once per tick after the player loop, reusing the same wind vector.
        if (cfg.enableWindPhysics) {
            WindPhysics.tick(world, wind);
        }
    }

    private static void perSecond(ServerLevel world, ServerPlayer p, BodyState s, double[] wind) {
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        RandomSource rnd = world.getRandom();
        BlockPos head = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());
        // A fresh air sample is computed only when no stored sample exists.
        ClimateModel.Air air = s.lastAir != null ? s.lastAir : ClimateModel.air(world, head, wind);
        BiomeClimate bc = air.biome();
        // outside means below 0.5 underground, while sync flags underground only above 0.6, so
        // values between 0.5 and 0.6 count as neither.
        boolean outside = air.underground() < 0.5;
        boolean active = !p.isCreative() && !p.isSpectator();

        // --- Per-player weather: precipitation dose, puddles, snow, runoff ---
        WeatherDriver.perPlayerSecond(world, p, air);

        // --- Hail: severe-thunderstorm territory (temperate) ---
        boolean hailField = cfg.customWeather ? (air.field().hail() > 0.3f) : (Math.floorMod(Math.floorDiv(world.getGameTime(), 6000L) + Math.floorMod(world.getSeed(), 7L), 3L) == 0L);
        // Without custom weather, hailField follows a fixed schedule. floorDiv splits time into
        // 6000-tick windows, the seed shifts the window index by 0 to 6, and one window in three
        // allows hail. Example: window 4 with seed mod 7 of 2 gives (4 + 2) mod 3 = 0, so hail is
        // allowed. Hail also needs thunder, the player outside, and a temperature strictly between
        // 3 and 27.
        boolean hail = cfg.enableHail && air.thunder() && outside && air.temp() > 3 && air.temp() < 27 && hailField;
        // FLAG_HAIL holds the hail state for visuals and sync until the next per-second pass
        // rewrites it.
        s.flags = hail ? s.flags | BodyState.FLAG_HAIL : s.flags & ~BodyState.FLAG_HAIL;
        if (hail) {
            // Bare-headed, active players under open sky have a 25% chance per second of taking 1
            // damage.
            if (active && air.sky() && p.getItemBySlot(EquipmentSlot.HEAD).isEmpty() && rnd.nextFloat() < 0.25f) {
                p.hurtServer(world, ModDamage.source(world, ModDamage.HAIL), 1.0f);
            }
            if (cfg.hailDamagesCrops) {
                // Tries three random columns within 10 blocks each way. Each crop found there has
                // a 50% chance of losing 1 or 2 age, never dropping below 0.
                for (int i = 0; i < 3; i++) {
                    BlockPos col = surface(world, p.blockPosition().offset(rnd.nextInt(21) - 10, 0, rnd.nextInt(21) - 10),
                            Heightmap.Types.WORLD_SURFACE);
                    BlockState st = world.getBlockState(col);
                    if (st.getBlock() instanceof CropBlock && rnd.nextFloat() < 0.5f) {
                        // The property is looked up by name, so any CropBlock that has an integer
                        // "age" property is handled.
                        IntegerProperty age = ageProperty(st);
                        if (age != null && st.getValue(age) > 0) {
                            world.setBlockAndUpdate(col, st.setValue(age, Math.max(0, st.getValue(age) - 1 - rnd.nextInt(2))));
                            world.sendParticles(ParticleTypes.ITEM_SNOWBALL, col.getX() + 0.5, col.getY() + 0.5, col.getZ() + 0.5, 6, 0.3, 0.2, 0.3, 0.05);
                        }
                    }
                }
            }
        }

        // --- Dust storm sandblasting ---
        if (cfg.enableDustStorms && air.dustStorm() && air.sky() && active) {
            // The 40-tick effects are renewed every 20 ticks, so they last without gaps while the
            // storm holds. Blindness needs a wind above 9 and an empty head slot; slowness needs a
            // wind above 7.
            if (s.wind > 9 && p.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
                p.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0, true, false, true));
            }
            if (s.wind > 7) {
                p.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 0, true, false, true));
            }
        }
        // Reads the blizzard flag as it stands in s.flags; this method does not set it.
        if (cfg.enableBlizzards && (s.flags & BodyState.FLAG_BLIZZARD) != 0 && air.sky() && active && s.wind > 12) {
            p.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 0, true, false, true));
        }

        // --- Lightning hunting: metal, exposure and water attract strikes ---
        if (s.lightningCooldown > 0) {
            // Decremented once per perSecond call, so the cooldowns of 60 and 90 below are in
            // seconds, not ticks.
            s.lightningCooldown--;
        }
        // No new strike is rolled while a warning is counting down or a cooldown is running.
        if (cfg.enableLightningHunting && air.thunder() && air.sky() && active && s.lightningWarn == 0 && s.lightningCooldown == 0) {
            // Each metal piece worn adds 0.8, and holding metal adds 1.2.
            double score = Microclimate.metalPieces(p) * 0.8 + (Microclimate.holdsMetal(p) ? 1.2 : 0);
            // Exposure: how much higher are you than the surrounding ground?
            int sum = 0;
            // Samples the ground height at 8 points, 45 degrees apart, on a circle of radius 6,
            // then averages them. Example: average ground 64 with the player at Y 74 gives above =
            // 10, which adds min(3, 2.5) = 2.5.
            for (int i = 0; i < 8; i++) {
                double ang = i * Math.PI / 4;
                sum += world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        Mth.floor(p.getX() + Math.cos(ang) * 6), Mth.floor(p.getZ() + Math.sin(ang) * 6));
            }
            double above = p.getY() - sum / 8.0;
            if (above > 2) {
                score += Math.min(3.0, above / 4.0);
            }
            if (p.getY() > 110) {
                score += 0.8;
            }
            if (p.isInWater()) {
                score += 0.6;
            }
            // A score below 0.5 never strikes. Example: a score of 2 with a multiplier of 1 gives
            // a 0.3% chance per second.
            if (score >= 0.5 && rnd.nextDouble() < 0.0015 * score * cfg.lightningChanceMultiplier) {
                // Lightning rods attract before the player feels anything
                BlockPos rod = findLightningRod(world, p.blockPosition());
                // A nearby rod takes the strike at once, with no warning, and leaves a shorter
                // cooldown.
                if (rod != null) {
                    strike(world, rod);
                    s.lightningCooldown = 60;
                } else {
                    s.lightningWarn = 50; // 2.5 - sec warning
                    s.lightningCooldown = 90;
                    // The target is fixed at the player's position when the warning starts, so
                    // moving away before the countdown ends avoids the bolt.
                    s.strikePos = p.blockPosition();
                    // FLAG_STATIC marks a pending warning and is cleared when the countdown reaches
                    // 0.
                    s.flags |= BodyState.FLAG_STATIC;
                    p.displayClientMessage(Component.translatable("message.atmosphera.static")
                            .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD), true);
                }
            }
        }

        // --- Dry thunderstorms in deserts (lightning with no rain) ---
        boolean dryStorm = cfg.customWeather ? (air.field().thunder() > 0.3f) : world.isThundering();
        // Has a 1 in 40 chance per second. The bolt lands at a random angle 14 to 40 blocks away,
        // on the first free block above the motion-blocking surface.
        if (cfg.enableDryThunderstorms && dryStorm && bc.kind() == BiomeClimate.Kind.DESERT && outside && rnd.nextInt(40) == 0) {
            double ang = rnd.nextDouble() * Math.PI * 2;
            double dist = 14 + rnd.nextDouble() * 26;
            BlockPos target = surface(world, BlockPos.containing(p.getX() + Math.cos(ang) * dist, p.getY(), p.getZ() + Math.sin(ang) * dist),
                    Heightmap.Types.MOTION_BLOCKING).above();
            strike(world, target);
        }

        // --- Aurora: polar nights with clear skies ---
        boolean aurora = cfg.enableAurora && bc.kind() == BiomeClimate.Kind.POLAR && air.isNight() && air.field().cloud() < 0.3f && outside;
        // FLAG_AURORA drives the aurora particles in visuals.
        s.flags = aurora ? s.flags | BodyState.FLAG_AURORA : s.flags & ~BodyState.FLAG_AURORA;

        // --- Freeze & thaw surfaces ---
        if (cfg.enableWorldFreezeThaw && bc.hasSurfaceWeather() && outside) {
            // Runs only outside and only in biomes that have surface weather.
            freezeThaw(world, p, rnd);
        }

        // Sent last, so the payload carries the hail and aurora flags just written.
        sync(world, p, s, air);
    }

    /**
     * Finds the block's integer "age" property, or null if it has none.
     */
    private static IntegerProperty ageProperty(BlockState st) {
        // Returns the first integer property named "age", or null if there is none.
        for (Property<?> prop : st.getProperties()) {
            if (prop instanceof IntegerProperty ip && prop.getName().equals("age")) {
                return ip;
            }
        }
        return null;
    }

    private static BlockPos surface(ServerLevel world, BlockPos pos, Heightmap.Types type) {
        int top = world.getHeight(type, pos.getX(), pos.getZ());
        // The heightmap gives the first free Y above a column, so subtracting 1 gives the top
        // block. Example: a height of 70 returns Y 69.
        return new BlockPos(pos.getX(), top - 1, pos.getZ());
    }

    private static void freezeThaw(ServerLevel world, ServerPlayer p, RandomSource rnd) {
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        // Picks four random columns within 16 blocks each way, once per player per second.
        for (int i = 0; i < 4; i++) {
            BlockPos col = surface(world, p.blockPosition().offset(rnd.nextInt(33) - 16, 0, rnd.nextInt(33) - 16),
                    Heightmap.Types.WORLD_SURFACE);
            BlockPos above = col.above();
            if (!world.canSeeSky(above)) {
                continue;
            }
            // Climate is sampled at the free block above the surface, without the shared wind
            // vector.
            ClimateModel.Air a = ClimateModel.air(world, above);
            BlockState st = world.getBlockState(col);

            // Only water source blocks freeze, and only below -3; flowing water is left alone.
            if (a.temp() < -3 && st.is(Blocks.WATER) && st.getFluidState().isSource()) {
                world.setBlockAndUpdate(col, Blocks.ICE.defaultBlockState());
            } else if (a.snowing() && a.temp() < 0) {
                if (st.is(Blocks.SNOW)) {
                    int layers = st.getValue(SnowLayerBlock.LAYERS);
                    if (layers < cfg.maxSnowLayers) {
                        world.setBlockAndUpdate(col, st.setValue(SnowLayerBlock.LAYERS, layers + 1));
                    }
                } else if (world.getBlockState(above).isAir() && Blocks.SNOW.defaultBlockState().canSurvive(world, above)) {
                    world.setBlockAndUpdate(above, Blocks.SNOW.defaultBlockState());
                }
            } else if (a.temp() > 2 && a.solar() > 0 && a.biome().vanillaTemp() >= 0.15f) {
                // Ice melts only where it touches water, so ice in dry places stays.
                if (st.is(Blocks.ICE) && isOnWater(world, col)) {
                    world.setBlockAndUpdate(col, Blocks.WATER.defaultBlockState());
                } else if (st.is(Blocks.SNOW)) {
                    int layers = st.getValue(SnowLayerBlock.LAYERS);
                    // Removes one layer at a time; the last layer becomes air.
                    world.setBlockAndUpdate(col, layers > 1
                            ? st.setValue(SnowLayerBlock.LAYERS, layers - 1)
                            : Blocks.AIR.defaultBlockState());
                }
            }
        }
    }

    private static boolean isOnWater(ServerLevel world, BlockPos ice) {
        // Checks the block below and the four horizontal neighbours, but not the block above or
        // diagonals.
        if (world.getBlockState(ice.below()).is(Blocks.WATER)) {
            return true;
        }
        for (BlockPos n : new BlockPos[]{ice.north(), ice.south(), ice.east(), ice.west()}) {
            if (world.getBlockState(n).is(Blocks.WATER)) {
                return true;
            }
        }
        return false;
    }

    private static void tickLightningWarning(ServerLevel world, ServerPlayer p, BodyState s) {
        if (s.lightningWarn <= 0) {
            return;
        }
        // Runs every tick, so a countdown of 50 crackles at 40, 30, 20, 10 and 0 and marks the
        // target every 5 ticks.
        s.lightningWarn--;
        world.sendParticles(ParticleTypes.ELECTRIC_SPARK, p.getX(), p.getEyeY() + 0.3, p.getZ(), 4, 0.35, 0.35, 0.35, 0.08);
        if (s.strikePos != null && s.lightningWarn % 5 == 0) {
            world.sendParticles(ParticleTypes.ELECTRIC_SPARK, s.strikePos.getX() + 0.5, s.strikePos.getY() + 0.2,
                    s.strikePos.getZ() + 0.5, 6, 0.4, 0.1, 0.4, 0.05);
        }
        if (s.lightningWarn % 10 == 0) {
            world.playSound(null, p.getX(), p.getEyeY(), p.getZ(), ModSounds.STATIC_CRACKLE, SoundSource.WEATHER, 1.0f, 1.0f);
        }
        if (s.lightningWarn == 0) {
            s.flags &= ~BodyState.FLAG_STATIC;
            if (s.strikePos != null) {
                // If something stood above the stored position, the bolt hits the top of that
                // column instead. Example: a player under a roof at Y 65 with the roof top at Y 70
                // is struck at Y 71.
                BlockPos top = surface(world, s.strikePos, Heightmap.Types.MOTION_BLOCKING).above();
                strike(world, top.getY() > s.strikePos.getY() ? top : s.strikePos);
            }
            // Cleared so that a later warning starts from a fresh target.
            s.strikePos = null;
        }
    }

    private static void strike(ServerLevel world, BlockPos pos) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(world, EntitySpawnReason.EVENT);
        // If the entity cannot be created, nothing is struck.
        if (bolt == null) {
            return;
        }
        // The bolt is placed at the bottom centre of the target block.
        bolt.snapTo(Vec3.atBottomCenterOf(pos));
        world.addFreshEntity(bolt);
    }

    /**
     * Find the nearest lightning rod on the surface column within 16 blocks.
     * Returns the block position *above* the rod (i.e. where the strike lands), or null.
     */
    private static BlockPos findLightningRod(ServerLevel world, BlockPos center) {
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        // Steps of 2 plus offsets of 0 or 1 cover every column from -16 to +17 on each axis, which
        // is 34 by 34 columns. Only the top surface block of each column is checked. Any block
        // whose registry path ends in "lightning_rod" counts, in any namespace. The closest rod by
        // squared 3D distance wins.
        for (int dx = -16; dx <= 16; dx += 2) {
            for (int dz = -16; dz <= 16; dz += 2) {
                for (int ox = 0; ox <= 1; ox++) {
                    for (int oz = 0; oz <= 1; oz++) {
                        int x = center.getX() + dx + ox;
                        int z = center.getZ() + dz + oz;
                        BlockPos top = new BlockPos(x, world.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1, z);
                        if (BuiltInRegistries.BLOCK.getKey(world.getBlockState(top).getBlock()).getPath().endsWith("lightning_rod")) {
                            double d = top.distSqr(center);
                            if (d < bestD) {
                                bestD = d;
                                best = top.above();
                            }
                        }
                    }
                }
            }
        }
        return best;
    }

    private static void visuals(ServerLevel world, ServerPlayer p, BodyState s, double[] wind, long time) {
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        RandomSource rnd = world.getRandom();
        double px = p.getX();
        double py = p.getY();
        double pz = p.getZ();

        if (cfg.enableDustStorms && (s.flags & BodyState.FLAG_DUST) != 0) {
            // With a count of 0, sendParticles treats the offsets as a direction and the last
            // argument as speed, so the sand flies along the wind. Every third particle uses the
            // dark tone.
            double sp = 0.35 + s.wind * 0.04;
            for (int i = 0; i < 16; i++) {
                double x = px + rnd.nextDouble() * 24 - 12;
                double y = py + rnd.nextDouble() * 6 - 1;
                double z = pz + rnd.nextDouble() * 24 - 12;
                world.sendParticles(i % 3 == 0 ? SAND_DARK : SAND, x, y, z, 0, wind[0], 0.02, wind[1], sp);
            }
        }
        if (cfg.enableBlizzards && (s.flags & BodyState.FLAG_BLIZZARD) != 0) {
            double sp = 0.25 + s.wind * 0.03;
            for (int i = 0; i < 18; i++) {
                double x = px + rnd.nextDouble() * 20 - 10;
                double y = py + rnd.nextDouble() * 6;
                double z = pz + rnd.nextDouble() * 20 - 10;
                // Same directed mode as the dust, with a -0.15 downward component so the flakes
                // fall as they blow.
                world.sendParticles(ParticleTypes.SNOWFLAKE, x, y, z, 0, wind[0], -0.15, wind[1], sp);
            }
        }
        if ((s.flags & BodyState.FLAG_HAIL) != 0) {
            // Sends 22 snowball particles spread 8 blocks horizontally, 8 blocks above the player.
            world.sendParticles(ParticleTypes.ITEM_SNOWBALL, px, py + 8, pz, 22, 8, 0.5, 8, 0.0);
        }
        // visuals runs on even ticks, so this draws every 4 ticks. The curtain hangs 20 to 25
        // blocks up and 12 blocks toward negative z. The two sine waves shift z by up to 5 blocks
        // and move over time.
        if ((s.flags & BodyState.FLAG_AURORA) != 0 && time % 4L == 0L) {
            double t = time * 0.02;
            for (int i = 0; i < 14; i++) {
                double ox = rnd.nextDouble() * 36 - 18;
                double wave = Math.sin(ox * 0.18 + t) * 3 + Math.sin(ox * 0.07 - t * 0.6) * 2;
                double x = px + ox;
                double y = py + 20 + rnd.nextDouble() * 5;
                double z = pz - 12 + wave;
                world.sendParticles(ParticleTypes.GLOW, x, y, z, 1, 0.2, 1.2, 0.2, 0.0);
                if (i % 3 == 0) {
                    // Every third glow gets a coloured dust 3 blocks higher: green when i is even
                    // (0, 6, 12) and purple when odd (3, 9).
                    world.sendParticles(i % 2 == 0 ? AURORA_GREEN : AURORA_PURPLE, x, y + 3, z, 1, 0.3, 1.5, 0.3, 0.0);
                }
            }
        }
    }

    /** Send the climate sync payload to the client. */
    private static void sync(ServerLevel world, ServerPlayer p, BodyState s, ClimateModel.Air air) {
        // Skips everything, including the forecast, when the client cannot receive the payload.
        if (!Platform.sender.canSend(p)) {
            return;
        }
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        BlockPos head = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());
        Forecast fc = Forecast.compute(world, head, air.biome(), air.temp());
        int flags = s.flags;
        // The custom weather flag is sent only for the overworld; the other flags are added to a
        // copy of s.flags.
        if (cfg.customWeather && world.dimension() == Level.OVERWORLD) {
            flags |= ClimateSyncPayload.FLAG_CUSTOM_WEATHER;
        }
        if (cfg.enableSeasons) {
            flags |= ClimateSyncPayload.FLAG_SEASONS;
        }
        if (air.underground() > 0.6) {
            flags |= ClimateSyncPayload.FLAG_UNDERGROUND;
        }
        // Any thunder value above 0.4 is sent as 1.0. Example: 0.5 becomes 1.0, while 0.3 stays
        // 0.3.
        WeatherSystem.Field f = air.field();
        Platform.sender.send(p, new ClimateSyncPayload(
                (float) s.air, (float) s.feels, (float) s.body, (float) s.wetness,
                (float) s.wind, s.windBearing, (float) s.humidity,
                (float) fc.pressure(), (byte) fc.trend(), (byte) fc.kind(), fc.ticks(),
                (byte) Seasons.season(world), (byte) Seasons.dayOfSeason(world),
                flags,
                WeatherSystem.renderRain(f, air.biome()),
                f.thunder() > 0.4f ? 1.0f : f.thunder(),
                f.fog(), f.hail(), (byte) air.type().ordinal(),
                (float) Seasons.yearFraction(world), (byte) Seasons.subSeason(world), Seasons.seasonLength()));
    }
}
