/*
 * Drives body temperature through full game sessions and through direct BodyTemperature.update
 * calls, checking effects, damage, stage changes, wind chill and wetness. Several tests raise
 * AtmosConfig.INSTANCE.bodyTempRateMultiplier so that changes show within the tick budget. The
 * direct calls reuse one BodyState and one wind array from ClimateModel.globalWind, so each step
 * sees the values the previous step left.
 */
package com.obrovel.atmosphera.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.ModDamage;
import com.obrovel.atmosphera.Play;
import com.obrovel.atmosphera.climate.ClimateModel;
import com.obrovel.atmosphera.weather.WeatherSystem;
import com.obrovel.atmosphera.weather.WeatherType;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J10 through AtmospheraNeoForge, then the body rules: heat, stages, wind chill and wetness. */
class BodyTemperatureTest {

    /**
     * Scans the player's whole hurt list, so a hit from any earlier tick also counts.
     */
    static boolean hurtBy(GameSession g, ResourceKey<DamageType> key) {
        return g.player.hurts.stream().anyMatch(h -> h.source().is(key));
    }

    @Test
    void snowyNightChillsToSlownessThenHypothermia() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "snowy_plains", 18000);
        // A multiplier of 3 lets the cold build up within 320 ticks.
        AtmosConfig.INSTANCE.bodyTempRateMultiplier = 3;
        BodyState s = BodyState.get(g.player.getUUID());
        g.tick(320);
        // The failure message prints felt and body temperature together.
        assertTrue(s.feels < -20 && s.body < 35, s.feels + " / " + s.body);
        assertTrue(g.player.hasEffect(MobEffects.SLOWNESS));
        // Slowness comes first: at this point no damage has been recorded.
        assertTrue(g.player.hurts.isEmpty());
        g.tick(600);
        assertTrue(hurtBy(g, ModDamage.HYPOTHERMIA) && g.player.getHealth() < 20);
        // "You are freezing" came within the 15 s message cooldown
        assertEquals("You feel cold\nHypothermia! Get warm", Play.actionBar(g));
    }

    @Test
    void desertNoonHeatsToHeatstroke() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "desert", 6000);
        // A multiplier of 8 brings the body past 41 within 900 ticks.
        AtmosConfig.INSTANCE.bodyTempRateMultiplier = 8;
        g.tick(900);
        BodyState s = BodyState.get(g.player.getUUID());
        assertTrue(s.feels > 40 && s.body > 41, s.feels + " / " + s.body);
        assertTrue(hurtBy(g, ModDamage.HEATSTROKE) && g.player.hasEffect(MobEffects.NAUSEA));
        assertEquals("You feel hot\nHeatstroke! Cool down", Play.actionBar(g));
    }

    @Test
    void stagesChangeOnlyPastTheMarginAndSpeakOnlyWhenWorse() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "snowy_plains", 18000);
        AtmosConfig.INSTANCE.bodyTempRateMultiplier = 0;
        BodyState s = BodyState.get(g.player.getUUID());
        double[] wind = ClimateModel.globalWind(g.level);
        // {body before the update, stage after it}; the body only relaxes ~0.02 toward normal
        double[][] steps = {{34.85, 0}, {34.7, -1}, {35.1, -1}, {33.5, -2}, {35.5, 0}};
        for (double[] step : steps) {
            s.body = step[0];
            BodyTemperature.update(g.level, g.player, s, wind);
            assertEquals((int) step[1], s.stage, "body " + step[0]);
        }
        // Only the first worsening, 0 to -1, reaches the action bar.
        assertEquals("You feel cold", Play.actionBar(g), "later changes fall in the message cooldown");
    }

    @Test
    void windChillWetnessAndWater() {
        if (InGame.outside()) return;
        GameSession g = Play.game("neoforge", "snowy_plains", 18000);
        WeatherSystem.force(g.level, WeatherType.CLEAR, 10000);
        BodyState s = BodyState.get(g.player.getUUID());
        double[] wind = ClimateModel.globalWind(g.level);
        BodyTemperature.update(g.level, g.player, s, wind);
        // Multiplying by 3.6 turns wind in metres per second into km/h for the standard wind chill
        // formula checked below.
        double v = Math.pow(s.wind * 3.6, 0.16);
        assertEquals(13.12 + 0.6215 * s.air - 11.37 * v + 0.3965 * s.air * v, s.feels, 1e-9);
        double dry = s.feels;
        s.wetness = 100;
        BodyTemperature.update(g.level, g.player, s, wind);
        // At full wetness the felt temperature drops by 5 plus 0.45 per unit of wind; with a wind
        // of 4 that is 5 + 1.8 = 6.8 below the dry value.
        assertEquals(dry - s.wetness / 100 * (5 + s.wind * 0.45), s.feels, 1e-9);

        WeatherSystem.force(g.level, WeatherType.SNOW, 10000);
        s.wetness = 0;
        // The helmet goes on before the update, so the first second of snow gives 2.5 × 0.6 = 1.5.
        g.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        BodyTemperature.update(g.level, g.player, s, wind);
        assertEquals(1.5, s.wetness, 1e-9, "snow wets 2.5 a second, a hat keeps off 40%");

        // Water at the player's feet sets wetness to 100 at once and makes the felt temperature
        // follow the water.
        g.level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.WATER.defaultBlockState());
        BodyTemperature.update(g.level, g.player, s, wind);
        assertEquals(100, s.wetness);
        assertEquals(-3.0, s.feels, 1e-9, "polar water at 1 °C, no chill or wetness on top");
    }
}
