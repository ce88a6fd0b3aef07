/*
 * Keeps one mutable body-temperature record per player in a static map keyed by UUID; get creates
 * an entry on first access, and the entry lives until remove is called. The fields are public and
 * are written directly by the temperature simulation on each update. reset returns the simulated
 * values to their starting point.
 */
package com.obrovel.atmosphera.player;

import com.obrovel.atmosphera.climate.ClimateModel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

public class BodyState {
    /**
     * ConcurrentHashMap makes computeIfAbsent atomic, so concurrent get calls for one UUID receive
     * the same BodyState.
     */
    private static final Map<UUID, BodyState> STATES = new ConcurrentHashMap<>();

    public static BodyState get(UUID id) {
        return STATES.computeIfAbsent(id, k -> new BodyState());
    }

    public static void remove(UUID id) {
        STATES.remove(id);
    }

    public static final double NORMAL = 36.8;

    // Simulated state.
    public double body = NORMAL;
    public double wetness = 0.0;

    // Last computed readouts.
    public double air = 15.0;
    public double feels = 15.0;
    public double wind = 0.0;
    public float windBearing = 0; // degrees
    public double humidity = 0.5;

    public boolean indoors = false;
    public double heatSources = 0.0;
    public int flags = 0;
    public ClimateModel.Air lastAir = null;
    public int frostTicks = 0;
    public int stage = 0;

    // Lightning.
    public int lightningWarn = 0;
    public int lightningCooldown = 0;

    // Periodic event cooldowns.
    public int splashCooldown = 0;
    public int messageCooldown = 0;
    public BlockPos strikePos = null;

    /**
     * Each flag is one bit, from 1 up to 256, so several can be held in flags at once.
     */
    public static final int FLAG_INDOORS = 1;
    public static final int FLAG_DUST = 2;
    public static final int FLAG_BLIZZARD = 4;
    public static final int FLAG_HAIL = 8;
    public static final int FLAG_SNOW = 16;
    public static final int FLAG_RAIN = 32;
    public static final int FLAG_THUNDER = 64;
    public static final int FLAG_AURORA = 128;
    public static final int FLAG_STATIC = 256;

    /**
     * Clears body, wetness and the timers only; readouts, flags, stage and splashCooldown keep
     * their values.
     */
    public void reset() {
        body = NORMAL;
        wetness = 0.0;
        frostTicks = 0;
        lightningWarn = 0;
        lightningCooldown = 0;
        messageCooldown = 0;
        strikePos = null;
    }
}
