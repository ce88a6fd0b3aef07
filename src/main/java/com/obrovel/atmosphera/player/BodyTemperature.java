/*
 * Runs one step of a player's body-temperature simulation on the server. update derives a felt
 * temperature from the local air, shelter, block heat, sun on metal armor, wetness, wind chill,
 * humidity, huddling and held items. It publishes the readouts and weather flags into the player's
 * BodyState, then moves body temperature by a stress term plus a pull back toward normal.
 * applyEffects turns the new body value into potion effects, periodic damage and a staged
 * action-bar message with hysteresis.
 */
package com.obrovel.atmosphera.player;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.ModDamage;
import com.obrovel.atmosphera.climate.BiomeClimate;
import com.obrovel.atmosphera.climate.ClimateModel;
import com.obrovel.atmosphera.climate.Seasons;
import com.obrovel.atmosphera.weather.WeatherType;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Server-side simulation of body temperature. Each update computes a "feels like" temperature
 * from the air, the nearby heat sources, sun, wetness, wind chill, humidity, huddling and held
 * items, then moves the body temperature toward or away from normal and applies the effects
 * of hypothermia and overheating.
 */
public final class BodyTemperature {
    private BodyTemperature() {
    }

    /**
     * Degrees of body change per update for each degree that feels lies beyond the comfort band,
     * before the config rate multiplier is applied.
     */
    private static final double K_COLD = 0.0013;
    private static final double K_HOT = 0.0012;

    public static void update(ServerLevel w, ServerPlayer p, BodyState s, double[] wind) {
        var cfg = AtmosConfig.INSTANCE;
        BlockPos head = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());

        ClimateModel.Air air = ClimateModel.air(w, head, wind);
        s.lastAir = air;
        BiomeClimate bc = air.biome();
        double windSpeed = ClimateModel.localWind(w, head, wind, air);
        Microclimate.Scan micro = Microclimate.scan(w, head);

        double t = air.temp();
        // Enclosure is rays hit divided by 6, so 0.83 means at least 5 of the 6 directions are
        // blocked.
        boolean indoors = !air.sky() && micro.enclosure() >= 0.83;
        if (indoors && bc.hasSurfaceWeather()) {
            double inside = bc.meanTemp() + Seasons.curve(w) * bc.seasonalAmp() * 0.6;
            // Blends toward the seasonal indoor temperature by 0.55 plus insulation, capped at
            // 0.85; for example, with t 0, inside 10 and no wool the result is 5.5.
            t = Mth.lerp(Math.min(0.85, 0.55 + micro.insulation()), t, inside);
            windSpeed *= 0.1;
        }

        // Head-level heat and moisture.
        double heat = micro.heat();
        // Only warming is amplified by shelter: heat 4 in a fully enclosed room with 0.3
        // insulation becomes 4 × 2.8 = 11.2, while cold sources are left unchanged.
        if (heat > 0) heat *= 1.0 + micro.enclosure() * 1.5 + micro.insulation();
        double feels = t + heat;
        int metal = Microclimate.metalPieces(p);
        // Sun adds its own value plus 0.2 per metal armor piece per unit of solar; solar 6 with
        // four metal pieces adds 6 + 4.8.
        if (air.solar() > 0) feels += air.solar() + metal * 1.2 * (air.solar() / 6.0);

        // Wetness: soaked instantly in water, builds up under rain, dries faster when
        // warm, near heat, windy or sunny.
        boolean inWater = p.isInWater();
        boolean rainedOn = air.sky() && air.raining();
        if (inWater) {
            s.wetness = 100;
        } else if (rainedOn) {
            boolean hat = !p.getItemBySlot(EquipmentSlot.HEAD).isEmpty();
            // Per update, rain adds 8 and snow 2.5, and any helmet scales the gain by 0.6 (4.8 or
            // 1.5); the total is capped at 100.
            s.wetness = Math.min(100, s.wetness + (air.snowing() ? 2.5 : 8.0) * (hat ? 0.6 : 1.0));
        } else {
            // Drying rate: at t 20 with no heat, wind or sun, 0.6 + 1.4 = 2.0 is removed per
            // update, and wetness never goes below 0.
            double dry = 0.6 + Math.max(0, t) * 0.07 + Math.max(0, heat) * 0.25 + windSpeed * 0.05 + air.solar() * 0.15;
            s.wetness = Math.max(0, s.wetness - dry);
        }

        if (inWater) {
            // Water is at least 1.5, otherwise 75% of air plus 3 (air 20 gives 18); polar and
            // nether kinds override it. This replaces every earlier term in feels except a fifth
            // of the block heat.
            double water = Math.max(1.5, air.temp() * 0.75 + 3.0);
            if (bc.kind() == BiomeClimate.Kind.POLAR) water = 1.0;
            if (bc.kind() == BiomeClimate.Kind.NETHER) water = 30.0;
            feels = water - 4.0 + heat * 0.2;
        }

        // Wind chill when actually breezy.
        if (!inWater && feels <= 10 && windSpeed > 1.4) {
            // Standard wind-chill index with the wind converted from m/s to km/h by 3.6; taking
            // the min means it can only lower feels.
            double v = Math.pow(windSpeed * 3.6, 0.16);
            feels = Math.min(feels, 13.12 + 0.6215 * feels - 11.37 * v + 0.3965 * feels * v);
        }
        if (!inWater && s.wetness > 0) {
            // Below 22 degrees, wet skin costs up to 5 plus 0.45 per unit of wind, so fully soaked
            // in wind 10 gives −9.5; above that it costs a flat 4 when soaked.
            if (t < 22.0)
                feels -= (s.wetness / 100.0) * (5.0 + windSpeed * 0.45);
            else
                feels -= (s.wetness / 100.0) * 4.0;
        }
        // Muggy heat: at humidity 0.8 and feels 36, this adds 0.4 × 10 × 0.8 = 3.2.
        if (feels > 26) feels += Math.max(0, bc.humidity() - 0.4) * (feels - 26) * 0.8;
        if (cfg.enableBodyHeatSharing && feels < 18) feels += Microclimate.huddle(w, p);
        feels += Microclimate.heldItemTemp(p);

        // Publish readouts.
        s.air = t;
        s.feels = feels;
        s.wind = windSpeed;
        s.windBearing = ClimateModel.bearingDeg(wind[0], wind[1]);
        s.humidity = Math.min(1.0, bc.humidity() + (air.raining() ? 0.3 : 0.0));
        s.indoors = indoors;
        s.heatSources = heat;
        int f = 0;
        if (indoors) f |= BodyState.FLAG_INDOORS;
        if (air.raining() && !air.snowing()) f |= BodyState.FLAG_RAIN;
        if (air.snowing()) f |= BodyState.FLAG_SNOW;
        if (air.thunder()) f |= BodyState.FLAG_THUNDER;
        if (air.dustStorm() && air.sky()) f |= BodyState.FLAG_DUST;
        // Blizzard is set either by the weather type or by snow combined with wind above 11.
        if (air.type() == WeatherType.BLIZZARD
                || (air.snowing() && windSpeed > 11.0)) f |= BodyState.FLAG_BLIZZARD;
        // Hail, aurora and static flags are kept from the previous state.
        s.flags = (s.flags & (BodyState.FLAG_HAIL | BodyState.FLAG_AURORA | BodyState.FLAG_STATIC)) | f;

        // ---- Body ----
        if (!cfg.enableBodyTemperature || p.isCreative() || p.isSpectator()) {
            // The readouts above are already published, so a player who is exempt from the
            // simulation still gets climate data while the body is held at normal.
            s.body = BodyState.NORMAL;
            s.frostTicks = 0;
            s.stage = 0;
            return;
        }

        // Comfort band: full leather gives 0.75 insulation, so lower drops from 12 to −3, and four
        // leather pieces also pull upper from 27 down to 21.
        double lower = 12.0 - Microclimate.coldInsulation(p) * 20.0;
        double upper = 27.0 - Microclimate.leatherPieces(p) * 1.5;
        boolean fireRes = p.hasEffect(MobEffects.FIRE_RESISTANCE);
        double rate = cfg.bodyTempRateMultiplier;

        double d = 0;
        boolean stressed = false;
        // Cold example: feels 0, lower 12 and rate 1 give −0.0156 per update; the relax term then
        // adds only 0.009 of the gap to normal while stressed.
        if (feels < lower) {
            d = -(lower - feels) * K_COLD * rate;
            stressed = true;
        } else if (feels > upper && !fireRes
                && (bc.kind() != BiomeClimate.Kind.NETHER || cfg.netherHeat)) {
            d = (feels - upper) * K_HOT * rate;
            stressed = true;
        }
        // Relax toward normal; much slower while under thermal stress.
        d += (BodyState.NORMAL - s.body) * (stressed ? 0.009 : 0.06);
        // Sprinting warms only while the body is below 37.6, so it can lift a chilled body but
        // cannot by itself push it into the hot stages.
        if (p.isSprinting() && s.body < 37.6) d += 0.012;
        if (p.isOnFire() && !fireRes) d += 0.25;

        // Body is kept within 26–44 so the relax term and the stage checks stay bounded.
        s.body = Mth.clamp(s.body + d, 26, 44);
        applyEffects(w, p, s);
    }

    /**
     * A 60-tick ambient effect without particles is reapplied on each update for as long as its
     * condition holds, so it lapses soon after the condition ends.
     */
    private static void effect(ServerPlayer p, Holder<MobEffect> e, int amp) {
        p.addEffect(new MobEffectInstance(e, 60, amp, true, false, true));
    }

    private static void applyEffects(ServerLevel w, ServerPlayer p, BodyState s) {
        double b = s.body;
        // True for 20 out of every 60 game ticks, which limits hypothermia and heatstroke damage
        // to that window.
        boolean everyThird = w.getGameTime() % 60L < 20;
        // Frost overlay scales from 0 at 36 to a full 139 at 32.5 or lower; for example, body
        // 34.25 gives 1.75/3.5 × 139 ≈ 69.
        s.frostTicks = b < 36.0 ? (int) Mth.clamp((36.0 - b) / 3.5 * 139.0, 0, 139) : 0;

        if (b < 35) effect(p, MobEffects.SLOWNESS, b < 34 ? 1 : 0);
        if (b < 34) {
            effect(p, MobEffects.MINING_FATIGUE, 0);
            effect(p, MobEffects.WEAKNESS, 0);
        }
        if (b < 32 && everyThird) p.hurtServer(w, ModDamage.source(w, ModDamage.HYPOTHERMIA), 1.0F);
        if (b > 37.5) {
            p.causeFoodExhaustion(0.06F);
            w.sendParticles(ParticleTypes.FALLING_WATER, p.getX(), p.getEyeY(), p.getZ(),
                    2, 0.25, 0.1, 0.25, 0.0);
        }
        if (b > 38.5) {
            effect(p, MobEffects.WEAKNESS, 0);
            effect(p, MobEffects.SLOWNESS, 0);
        }
        if (b > 40) {
            p.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 120, 0, true, false, true));
            effect(p, MobEffects.MINING_FATIGUE, 0);
        }
        if (b > 41 && everyThird) p.hurtServer(w, ModDamage.source(w, ModDamage.HEATSTROKE), 1.0F);

        // Stage hysteresis of m degrees plus a message cooldown so values near a threshold
        // don't flood the action bar.
        if (s.messageCooldown > 0) s.messageCooldown--;
        final double m = 0.2;
        // Unshifted stage from −3 (coldest) to 3 (hottest); 0 is the normal range 35–38.5.
        int raw = b < 32 ? -3 : b < 34 ? -2 : b < 35 ? -1 : b > 41 ? 3 : b > 40 ? 2 : b > 38.5 ? 1 : 0;
        int stage = s.stage;
        // Only when the raw stage differs are thresholds shifted by m: moving away from normal
        // needs m past the threshold, and moving back needs m past it on the normal side.
        if (raw != s.stage) {
            int check = b < 32 - m ? -3 : b < 34 - m ? -2 : b < 35 - m ? -1 :
                    b > 41 + m ? 3 : b > 40 + m ? 2 : b > 38.5 + m ? 1 : 0;
            boolean towardNormal = Math.abs(raw) < Math.abs(s.stage);
            int recover = b < 32 + m ? -3 : b < 34 + m ? -2 : b < 35 + m ? -1 :
                    b > 41 - m ? 3 : b > 40 - m ? 2 : b > 38.5 - m ? 1 : 0;
            // Example: at stage 0, body 38.6 stays 0 until it passes 38.7; at stage 1, a drop to
            // 38.4 stays 1 until it falls below 38.3.
            stage = towardNormal ? recover : check;
        }
        if (stage != s.stage) {
            boolean worse = Math.abs(stage) > Math.abs(s.stage);
            // Messages go out only when the stage worsens or returns to normal, and only while the
            // 15-update cooldown is at zero; the stage itself changes either way.
            if ((worse || stage == 0) && s.messageCooldown == 0) {
                String key = "message.atmosphera.stage." + (stage < 0 ? "cold" + -stage :
                        stage > 0 ? "hot" + stage : "normal");
                var color = stage < 0 ? ChatFormatting.AQUA :
                        stage > 0 ? ChatFormatting.GOLD : ChatFormatting.GREEN;
                p.displayClientMessage(Component.translatable(key).withStyle(color), true);
                s.messageCooldown = 15;
            }
            s.stage = stage;
        }
    }
}
