/*
 * Builds a layered ambient soundscape on the client from the listener's surroundings. Every tenth
 * tick, update samples sky light, a random block scan, the biome, synced climate, the weather
 * type, rain and thunder, the year fraction and the time of day, then turns these into one level
 * per sound layer. Continuous layers go through loop, which keeps one LoopSound per event in LOOPS
 * and retargets it or starts a new one. One-shots go through every, which counts down per-event
 * timers in TIMERS and plays a positioned sound around the player; bird adds a shared
 * singing/quiet phase, a cooldown and a no-repeat rule on top. All state is static and carries
 * across ticks, and each update counts as 0.5 seconds of timer time.
 */
package com.obrovel.atmosphera.client.sound;

import com.obrovel.atmosphera.AtmosConfig;
import com.obrovel.atmosphera.WeatherHooks;
import com.obrovel.atmosphera.client.ClientClimate;
import com.obrovel.atmosphera.client.ClientWeather;
import com.obrovel.atmosphera.network.ClimateSyncPayload;
import com.obrovel.atmosphera.player.BodyState;
import com.obrovel.atmosphera.sound.ModSounds;
import com.obrovel.atmosphera.weather.WeatherType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Ambient soundscape director. Decides which ambience layers — continuous loops and random
 * one-shots — are active based on time of day, sub-season, biome family, wetness, wind and the
 * local acoustic environment (openness + nearby water / foliage).
 */
public final class AmbientEngine {
    private AmbientEngine() {}

    /** Coarse "habitat domain" a position is currently in — drives which ambient beds are eligible. */
    enum Habitat { FOREST, TAIGA, JUNGLE, SWAMP, PLAINS, SAVANNA, DESERT, BADLANDS, SNOWY,
            OCEAN, BEACH, RIVER, MOUNTAIN, CAVE, NONE }

    /**
     * One live loop instance per sound event; entries go when their sound stops, when clear runs,
     * or when the level or player is missing.
     */
    private static final Map<SoundEvent, LoopSound> LOOPS = new HashMap<>();
    /**
     * Seconds left before each one-shot or bird event may roll again, drained 0.5 per update; a
     * missing entry starts at a random value between that event's min and max.
     */
    private static final Map<SoundEvent, Float> TIMERS = new HashMap<>();
    /**
     * Shared generator for scan offsets, timers, phase lengths, positions and pitch.
     */
    private static final RandomSource RND = RandomSource.create();

    /** Smoothed scan results (water / leaves presence around the listener). */
    private static float water;
    private static float leaves;
    /** Smoothed sky exposure (0 deep interior → 1 fully open). */
    private static float outdoors = 1f;
    /**
     * Countdown that starts at 60 when rain ends and drains 0.5 per update, so drips follow rain
     * for about 60 seconds.
     */
    private static float rainStop;
    /**
     * Rain level from the previous update, kept to spot the falling edge of rain.
     */
    private static float lastRain;
    /** Throttles the heavy block scan (it only matters a few times a second). */
    private static int tickCounter;

    // Per-sub-season (12) modulation multipliers.
    private static final float[] BIRD_SEASON =   {1.3f, 1.4f, 1.25f, 1.0f, 0.9f, 0.8f, 0.55f, 0.35f, 0.2f, 0.12f, 0.12f, 0.4f};
    /**
     * All season tables are indexed by sub, 0 to 11, derived from the client year fraction in
     * update.
     */
    private static final float[] CHIRP_SEASON =  {1.0f, 1.0f, 1.0f, 1.0f, 0.9f, 0.9f, 0.8f, 0.8f, 0.7f, 0.6f, 0.6f, 0.8f};
    /**
     * Insects are silent in sub-seasons 0 and 8 to 11, and at full strength in 3 to 5.
     */
    private static final float[] INSECT_SEASON = {0.0f, 0.2f, 0.6f, 1.0f, 1.0f, 1.0f, 0.7f, 0.3f, 0.0f, 0.0f, 0.0f, 0.0f};
    private static final float[] FROG_SEASON =   {0.3f, 1.0f, 1.0f, 1.0f, 0.9f, 0.7f, 0.4f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f};

    public static void tick(Minecraft mc) {
        // Without a world or player the loop map is emptied, so update later starts fresh
        // instances instead of retargeting old ones.
        if (mc.level == null || mc.player == null) { LOOPS.clear(); return; }
        // Returning before the counter increments keeps a paused game from advancing the throttle.
        if (mc.isPaused()) return;
        // Heavy world scanning is throttled to every 10 ticks (~2x/sec).
        if (++tickCounter % 10 != 0) return;
        // At the usual 20 ticks per second this runs twice a second, which is why every timer
        // drains by 0.5 per call.
        update(mc, mc.level, mc.player);
    }

    /** Buckets the current biome into a single dominant habitat domain (priority-ordered). */
    private static Habitat habitat(Holder<Biome> b, ClientLevel world, BlockPos pos) {
        // The cave test runs first and reads the smoothed outdoors value, so a covered spot
        // overrides any biome; e.g. outdoors 0.1 at Y 58 with sea level 63 gives 58 < 59 and so
        // CAVE.
        if (outdoors < 0.15f && pos.getY() < world.getSeaLevel() - 4) return Habitat.CAVE;
        // Tests run in priority order, so a biome matching several tags takes the first match;
        // Nether and End give NONE and anything unmatched falls to PLAINS.
        if (b.is(BiomeTags.IS_JUNGLE)) return Habitat.JUNGLE;
        if (b.is(Biomes.SWAMP) || b.is(Biomes.MANGROVE_SWAMP)) return Habitat.SWAMP;
        if (b.is(BiomeTags.IS_OCEAN)) return Habitat.OCEAN;
        if (b.is(BiomeTags.IS_BEACH)) return Habitat.BEACH;
        if (b.is(BiomeTags.IS_RIVER)) return Habitat.RIVER;
        if (b.is(BiomeTags.IS_BADLANDS)) return Habitat.BADLANDS;
        if (b.is(Biomes.DESERT)) return Habitat.DESERT;
        if (b.is(BiomeTags.IS_SAVANNA)) return Habitat.SAVANNA;
        if (b.is(BiomeTags.IS_TAIGA) || b.is(Biomes.GROVE)) return Habitat.TAIGA;
        if (b.is(Biomes.SNOWY_PLAINS) || b.is(Biomes.ICE_SPIKES) || b.is(Biomes.SNOWY_SLOPES)
                || b.is(Biomes.FROZEN_PEAKS) || b.is(Biomes.SNOWY_BEACH)) return Habitat.SNOWY;
        if (b.is(BiomeTags.IS_MOUNTAIN) || b.is(Biomes.STONY_PEAKS) || b.is(Biomes.JAGGED_PEAKS)) return Habitat.MOUNTAIN;
        if (b.is(BiomeTags.IS_FOREST) || b.is(Biomes.CHERRY_GROVE)) return Habitat.FOREST;
        if (b.is(BiomeTags.IS_NETHER) || b.is(BiomeTags.IS_END)) return Habitat.NONE;
        return Habitat.PLAINS;
    }

    /** Cheap randomized scan of the space around the listener for water and foliage. */
    private static void scan(ClientLevel world, BlockPos c) {
        int w = 0;
        int l = 0;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Each of the 16 passes probes one water position in a 29x6x29 box (X and Z within 14, Y
        // from 4 below to 1 above) and one leaf position in an 11x8x11 box 1 to 8 blocks above the
        // head.
        for (int i = 0; i < 16; i++) {
            m.set(c.getX() + RND.nextInt(29) - 14, c.getY() + RND.nextInt(6) - 4, c.getZ() + RND.nextInt(29) - 14);
            if (world.getFluidState(m).is(FluidTags.WATER)) w++;
            m.set(c.getX() + RND.nextInt(11) - 5, c.getY() + 1 + RND.nextInt(8), c.getZ() + RND.nextInt(11) - 5);
            if (world.getBlockState(m).is(BlockTags.LEAVES)) l++;
        }
        // Four water hits saturate the target, and each update moves a quarter of the way toward
        // it; e.g. 2 hits from 0 gives target 0.5 and water 0.125.
        water += (Math.min(1f, w / 4f) - water) * 0.25f;
        // Foliage saturates at three leaf hits out of 16, with the same quarter-step smoothing.
        leaves += (Math.min(1f, l / 3f) - leaves) * 0.25f;
    }

    private static void update(Minecraft mc, ClientLevel world, LocalPlayer p) {
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        // Master ambient volume is clamped to 0 to 2 and multiplied into every loop and one-shot.
        float vol = (float) Mth.clamp(cfg.ambientVolume, 0.0, 2.0);
        BlockPos head = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());
        // Sky light 0 to 15 becomes 0 to 1 and is approached by 30% per update; e.g. moving from 0
        // into full light gives 0.3, then 0.51. This must run before habitat, which reads
        // outdoors.
        outdoors += (world.getBrightness(LightLayer.SKY, head) / 15f - outdoors) * 0.3f;
        // The scan runs before any layer is computed because several layers read water and leaves.
        scan(world, head);

        Holder<Biome> biome = world.getBiome(head);
        Habitat h = habitat(biome, world, head);
        ClimateSyncPayload d = ClientClimate.get();
        // Without synced climate data, air temperature defaults to 15 and wind to 3.
        float temp = d != null ? d.air() : 15f;
        float wind = d != null ? d.wind() : 3f;
        // Hail is read as a bit of the synced flags field.
        boolean hail = d != null && (d.flags() & BodyState.FLAG_HAIL) != 0;
        // With no active client weather the type counts as CLEAR, which gives a full wetFactor.
        WeatherType type = ClientWeather.active() ? ClientWeather.type() : WeatherType.CLEAR;
        float rain = world.getRainLevel(1f);
        float thunder = world.getThunderLevel(1f);

        // Post-rain drip trigger.
        if (lastRain > 0.3f && rain < 0.1f) rainStop = 60f;
        // Stored after the edge check so the comparison uses the previous update's rain.
        lastRain = rain;
        // Floored at 0 so the drip term never goes negative.
        rainStop = Math.max(0f, rainStop - 0.5f);

        // A negative year fraction falls back to 0.35, which gives sub-season 4.
        double yf = WeatherHooks.clientYearFraction >= 0 ? WeatherHooks.clientYearFraction : 0.35;
        // Capped at 11 so a fraction of exactly 1.0 cannot index past the 12-entry tables; e.g.
        // 0.35 * 12 = 4.2 gives 4.
        int sub = Math.min(11, (int) (yf * 12));
        // floorMod keeps the time of day in 0 to 23999 even for negative day time.
        long tod = Math.floorMod(world.getDayTime(), 24000L);
        // Dawn wraps midnight, covering 22500 to 23999 and 0 to 2499.
        boolean dawn = tod >= 22500 || tod < 2500;
        boolean day = tod >= 2500 && tod < 11500;
        boolean dusk = tod >= 11500 && tod < 13500;
        // Night is what remains, 13500 to 22499.
        boolean night = !dawn && !day && !dusk;
        // Birds peak at dawn (1.6), stay at 1 by day, thin to 0.6 at dusk and stop at night.
        float birdTime = dawn ? 1.6f : day ? 1f : dusk ? 0.6f : 0f;

        // Damps bird activity by weather; any type not listed, such as heavy rain or storms,
        // silences the birds that use it directly.
        float wetFactor = switch (type) {
            case CLEAR, HEATWAVE, NONE -> 1.0f;
            case CLOUDY -> 0.85f;
            case OVERCAST -> 0.6f;
            case FOG -> 0.45f;
            case DRIZZLE -> 0.3f;
            case RAIN, SLEET -> 0.08f;
            default -> 0f;
        };
        float out = outdoors;
        boolean on = cfg.ambientSounds;

        /* ---------------- continuous loops ---------------- */
        boolean veg = h == Habitat.FOREST || h == Habitat.PLAINS || h == Habitat.TAIGA
                || h == Habitat.SWAMP || h == Habitat.RIVER || h == Habitat.SAVANNA || h == Habitat.JUNGLE;
        // Strong wind ramps from 0 at wind 10 to 1 at wind 20.
        float strong = clamp((wind - 10f) / 10f);
        // The soft bed ramps in from wind 2 to 10 and fades as strong rises; e.g. wind 15 fully
        // outdoors gives 1 * 0.5 * 0.45 = 0.225 before master volume.
        loop(ModSounds.LOOP_WIND_SOFT, on ? out * clamp((wind - 2f) / 8f) * (1f - strong) * 0.45f : 0f, vol, SoundSource.WEATHER);
        // Blizzards and dust storms have their own beds, so the generic strong wind is kept silent
        // during them.
        loop(ModSounds.LOOP_WIND_STRONG, on && type != WeatherType.BLIZZARD && type != WeatherType.DUST_STORM
                ? out * strong * 0.7f : 0f, vol, SoundSource.WEATHER);
        // The 0.15 base keeps these storm beds faintly audible indoors.
        loop(ModSounds.LOOP_BLIZZARD, on && type == WeatherType.BLIZZARD ? 0.15f + out * 0.7f : 0f, vol, SoundSource.WEATHER);
        loop(ModSounds.LOOP_DUST, on && type == WeatherType.DUST_STORM ? 0.15f + out * 0.7f : 0f, vol, SoundSource.WEATHER);
        loop(ModSounds.LOOP_RAIN_LEAVES, on ? rain * leaves * clamp(out * 1.5f) * 0.6f : 0f, vol, SoundSource.WEATHER);
        loop(ModSounds.LOOP_HEAVY_RAIN, on && (type == WeatherType.HEAVY_RAIN || type == WeatherType.THUNDERSTORM)
                ? rain * (0.2f + out * 0.45f) : 0f, vol, SoundSource.WEATHER);
        loop(ModSounds.LOOP_HAIL, on && hail ? 0.1f + out * 0.6f : 0f, vol, SoundSource.WEATHER);

        // Crickets — night + dusk, mild warm air, vegetated habitat.
        float insect = INSECT_SEASON[sub] * (1f - rain) * out;
        // Crickets ramp in with air temperature from 9 to 15 degrees and sound only at dusk and
        // night.
        float crickets = insect * (night || dusk ? 1f : 0f) * clamp((temp - 9f) / 6f)
                * switch (h) { case FOREST, SWAMP, PLAINS, SAVANNA, RIVER -> 1f; case TAIGA -> 0.4f; default -> 0f; };
        // The insect phase advances on every update, even while crickets and cicadas are silent.
        updateInsectPhase();
        // iv drops to 0 in the quiet insect phase, muting every layer multiplied by it.
        float iv = (float) Mth.clamp(cfg.insectVolume, 0.0, 2.0) * (insectsOn ? 1f : 0f);
        loop(ModSounds.LOOP_CRICKETS, on ? crickets * 0.22f * iv : 0f, vol, SoundSource.AMBIENT);
        // Cicadas — daytime, hot.
        float cicadas = insect * (day ? 1f : 0f) * clamp((temp - 23f) / 5f)
                * switch (h) { case FOREST, PLAINS, SAVANNA, BADLANDS -> 1f; case JUNGLE, DESERT -> 0.5f; default -> 0f; };
        // Cicadas use the same base, daytime only, ramping in from 23 to 28 degrees.
        loop(ModSounds.LOOP_CICADAS, on ? cicadas * 0.18f * iv : 0f, vol, SoundSource.AMBIENT);

        // Jungle day / night bed.
        boolean jungle = h == Habitat.JUNGLE;
        // The day bed also plays at dawn and dusk, since only night is excluded.
        loop(ModSounds.LOOP_JUNGLE_DAY, on && jungle && !night ? (0.25f + out * 0.35f) * (1f - rain * 0.6f) : 0f, vol, SoundSource.AMBIENT);
        // 0.4 + 0.6 * iv keeps the night bed at 40% during the quiet insect phase.
        loop(ModSounds.LOOP_JUNGLE_NIGHT, on && jungle && (night || dusk) ? (0.15f + out * 0.2f) * (1f - rain * 0.4f) * (0.4f + 0.6f * iv) : 0f, vol, SoundSource.AMBIENT);

        // Frog bed — swamps near water.
        float frogHab = h == Habitat.SWAMP ? 1f : h == Habitat.RIVER ? 0.7f : water * (veg ? 0.6f : 0f);
        // Frogs are reduced to 15% outside dusk, night and dawn; this value also drives the croak
        // one-shots below.
        float frogs = frogHab * (night || dusk || dawn ? 1f : 0.15f) * FROG_SEASON[sub] * clamp((temp - 7f) / 6f) * (1f - rain * 0.3f);
        // Frogs are also scaled by iv, so they follow the insect phase and volume.
        loop(ModSounds.LOOP_FROGS, on ? frogs * 0.25f * iv : 0f, vol, SoundSource.AMBIENT);

        // Ocean / beach wave beds.
        float ocean = (h == Habitat.OCEAN || h == Habitat.BEACH) ? (0.3f + out * 0.4f) * (0.7f + clamp(wind / 15f) * 0.6f) : 0f;
        // Ocean strength grows with wind up to 15, giving a factor from 0.7 to 1.3.
        loop(ModSounds.LOOP_OCEAN, on ? ocean : 0f, vol, SoundSource.AMBIENT);

        // River / stream bed.
        float river = (h == Habitat.RIVER ? 0.4f : 0f) + (h != Habitat.OCEAN && h != Habitat.BEACH ? water * 0.25f : 0f);
        // The river level is capped at 0.45 before the openness factor of 0.4 to 1.
        loop(ModSounds.LOOP_RIVER, on ? Math.min(0.45f, river) * (0.4f + out * 0.6f) : 0f, vol, SoundSource.AMBIENT);

        // Leaf rustle.
        loop(ModSounds.LOOP_LEAVES, on ? leaves * clamp((wind - 3f) / 9f) * out * 0.4f : 0f, vol, SoundSource.AMBIENT);

        // With ambience off, the loops above have just been retargeted to 0; one-shot and bird
        // timers are not drained at all.
        if (!on) return;

        /* ---------------- proximity birdsong ---------------- */
        updateBirdPhase(dawn, birdTime > 0f);
        // Bird frequency (0 to 3) scales activity, which both shortens intervals and raises the
        // chance a roll fires.
        float bf = (float) Mth.clamp(cfg.birdFrequency, 0.0, 3.0);
        float bv = vol * (float) Mth.clamp(cfg.birdVolume, 0.0, 2.0);
        // Base activity for the song voice; the other voices build their own value from the same
        // parts.
        float birds = birdTime * BIRD_SEASON[sub] * wetFactor * out;
        // Sustained melodic songs react to the full eligible time window — sparse & situational.
        float songHab = switch (h) {
            case FOREST, PLAINS, RIVER -> 1f;
            case TAIGA -> 0.6f;
            case JUNGLE -> 0.3f;
            case SWAMP, SAVANNA -> 0.5f;
            default -> 0f;
        };
        // Songs wait 25 to 70 seconds and sound 12 to 32 blocks away, 3 to 9 blocks above the
        // player's feet.
        bird(ModSounds.BIRD_SONG, birds * songHab * bf, 25f, 70f, p, 12, 32, 3, 9, 0.55f * bv);
        // Sharp chirps keep at least 0.8 activity whenever birds are active.
        float chirpHab = veg ? 1f : (h == Habitat.SNOWY ? 0.4f : 0f);
        // Chirps keep a floor of 0.8 whenever birdTime is positive, e.g. dusk's 0.6 becomes 0.8.
        bird(ModSounds.BIRD_CHIRP, (birdTime > 0f ? Math.max(birdTime, 0.8f) : 0f) * CHIRP_SEASON[sub] * wetFactor * out * chirpHab * bf,
                35f, 90f, p, 10, 28, 2, 8, 0.45f * bv);

        // Cuckoo — wooded habitats, day / dawn, early in the year.
        boolean wood = h == Habitat.FOREST || h == Habitat.TAIGA;
        // Cuckoo is limited to sub-seasons 1 to 4 in wooded habitats.
        bird(ModSounds.BIRD_CUCKOO, (wood && (day || dawn) && sub >= 1 && sub <= 4 ? 1f : 0f) * wetFactor * out * bf,
                120f, 300f, p, 30, 55, 4, 10, 0.6f * bv);
        // Woodpecker — wooded habitats, rare & random.
        bird(ModSounds.BIRD_WOODPECKER, ((wood ? 1f : 0f) + (jungle ? 0.5f : 0f)) * (day ? 1f : 0f) * wetFactor * out * bf,
                120f, 300f, p, 18, 40, 2, 8, 0.5f * bv);
        // Lark — open grassland, daytime, first half of the year.
        boolean open = h == Habitat.PLAINS || h == Habitat.SAVANNA;
        // Lark is limited to sub-seasons 0 to 5 and sounds 12 to 25 blocks up.
        bird(ModSounds.BIRD_LARK, (open && day && sub <= 5 ? 1f : 0f) * wetFactor * out * bf, 90f, 220f, p, 15, 35, 12, 25, 0.45f * bv);
        // Crow — forest, plains, taiga and snowy habitats, more common in the later half of the year.
        float crowSeason = sub >= 6 ? 1f : 0.3f;
        boolean crowHab = h == Habitat.FOREST || h == Habitat.PLAINS || h == Habitat.TAIGA || h == Habitat.SNOWY;
        // A wetFactor floor of 0.3 lets crows keep calling in weather that silences other birds.
        bird(ModSounds.BIRD_CROW, (crowHab && (day || dawn) ? crowSeason : 0f) * Math.max(0.3f, wetFactor) * out * bf,
                90f, 240f, p, 18, 45, 6, 16, 0.55f * bv);
        // Nocturnal call — owl-like hoot, forests / taiga / snowy habitats at night.
        boolean owlHab = h == Habitat.FOREST || h == Habitat.TAIGA || h == Habitat.SNOWY;
        // With a 0.2 wetFactor floor, owls still call in poor weather.
        bird(ModSounds.BIRD_OWL, (owlHab && night ? 1f : 0f) * Math.max(0.2f, wetFactor) * out * bf,
                120f, 300f, p, 20, 45, 4, 12, 0.6f * bv);
        // Wolf howl — cold/wild biomes at night, heard from a distant direction.
        boolean wolfHab = h == Habitat.TAIGA || h == Habitat.SNOWY || h == Habitat.MOUNTAIN;
        // Calling every directly keeps howls outside the bird phase and cooldown; they are
        // strongest from sub-season 9 and ignore openness.
        every(ModSounds.WOLF_HOWL, (wolfHab && night ? (sub >= 9 ? 1f : 0.4f) : 0f) * Math.max(0.3f, wetFactor),
                180f, 420f, p, 45, 80, 0, 10, 0.8f * vol);
        // Seagull — coastal daytime, fewer late in the year.
        bird(ModSounds.BIRD_SEAGULL, (h == Habitat.OCEAN || h == Habitat.BEACH)
                ? ((day || dawn) ? (sub >= 9 ? 0.4f : 1f) : 0f) * Math.max(0.3f, wetFactor) * out * bf : 0f,
                40f, 120f, p, 15, 40, 8, 18, 0.55f * bv);
        // Hawk screech — high open habitats, daytime, rare.
        boolean hawkHab = h == Habitat.MOUNTAIN || h == Habitat.SAVANNA || h == Habitat.DESERT || h == Habitat.BADLANDS;
        // Hawks sound 20 to 35 blocks up and use the unfloored wetFactor.
        bird(ModSounds.BIRD_HAWK, (hawkHab && day ? 1f : 0f) * wetFactor * out * bf,
                150f, 360f, p, 30, 50, 20, 35, 0.5f * bv);
        // Parrot — jungle, outside of night.
        bird(ModSounds.BIRD_PARROT, (jungle && !night ? 1f : 0f) * Math.max(0.3f, wetFactor) * out * bf,
                40f, 110f, p, 12, 30, 4, 12, 0.5f * bv);

        /* ---------------- proximity croaks (player-local) ---------------- */
        every(ModSounds.FROG_CROAK, frogs, 12f, 35f, p, 8, 22, -1, 1, 0.5f * vol);

        /* ---------------- weather one-shots (point sources) ---------------- */
        every(ModSounds.THUNDER_DISTANT, (thunder > 0.1f || type == WeatherType.THUNDERSTORM) ? 1f : 0f, 15f, 45f, p, 60, 120, 20, 40, 1f * vol);
        // Just after rain with full foliage, drip activity starts at 1 and fades as rainStop
        // drains; caves add a steady 0.35.
        every(ModSounds.DRIP, (rainStop > 0f ? rainStop / 60f * leaves : 0f) + (h == Habitat.CAVE ? 0.35f : 0f),
                1.5f, 5f, p, 1, 5, -1, 3, 0.4f * vol);
        // Ice creaks need air below -6 degrees and either a cold habitat or water above 0.2; night
        // raises the rate by 1.3.
        every(ModSounds.ICE_CREAK, (temp < -6f && (h == Habitat.SNOWY || h == Habitat.TAIGA || water > 0.2f) ? 1f : 0f)
                * (night ? 1.3f : 0.7f), 60f, 180f, p, 10, 30, -3, 0, 0.5f * vol);
    }

    /** Alternating insect activity phase (short active bursts, longer quiet) for live-feeling soundscapes. */
    private static boolean insectsOn = true;
    /**
     * Seconds left in the current insect phase, drained 0.5 per update.
     */
    private static float insectLeft = 40f;

    private static void updateInsectPhase() {
        insectLeft -= 0.5f;
        if (insectLeft > 0f) return;
        insectsOn = !insectsOn;
        float f = (float) Mth.clamp(AtmosConfig.INSTANCE.insectFrequency, 0.05, 3.0);
        // Frequency lengthens active phases and shortens quiet ones; e.g. f = 2 gives 40 to 120
        // seconds on and 30 to 90 off.
        insectLeft = insectsOn ? (20f + RND.nextFloat() * 40f) * f : (60f + RND.nextFloat() * 120f) / f;
    }

    /* ===================== birdsong phase + overlap guard ===================== */

    /** Alternating singing / quiet phase; dawn gets longer singing and shorter silences. */
    private static boolean birdsSinging = true;
    /**
     * Seconds left in the current singing or quiet phase.
     */
    private static float birdPhaseLeft = 40f;
    /**
     * Cooldown after any bird call, during which no other voice may start.
     */
    private static float birdGap = 0f;
    /**
     * The voice that last fired, blocked until the cooldown has run out.
     */
    private static SoundEvent lastBird = null;

    private static void updateBirdPhase(boolean dawn, boolean daytime) {
        // The cooldown drains here, so it advances only while ambience is on.
        birdGap = Math.max(0f, birdGap - 0.5f);
        birdPhaseLeft -= 0.5f;
        if (birdPhaseLeft > 0f) return;
        birdsSinging = !birdsSinging;
        if (birdsSinging) {
            // Dawn: longer vocal bursts; otherwise moderate.
            birdPhaseLeft = dawn ? 60f + RND.nextFloat() * 60f : 30f + RND.nextFloat() * 50f;
        } else {
            // Outside dawn: noticeably longer silences.
            birdPhaseLeft = dawn ? 45f + RND.nextFloat() * 60f : 90f + RND.nextFloat() * 150f;
        }
    }

    /**
     * A bird voice that respects the quiet phase and the overlap guard between calls.
     */
    private static void bird(SoundEvent ev, float activity, float min, float max, LocalPlayer p,
                             double dMin, double dMax, double yMin, double yMax, float volume) {
        // A voice may roll only while singing, after the cooldown, and if it did not fire last.
        if (birdsSinging && birdGap <= 0f && ev != lastBird) {
            if (every(ev, activity, min, max, p, dMin, dMax, yMin, yMax, volume)) {
                lastBird = ev;
                // A call fired: the same voice is blocked and every voice waits 10 to 20 seconds.
                birdGap = 10f + RND.nextFloat() * 10f;
            }
            // Returning even without a fire keeps every from draining the timer twice in one
            // update.
            return;
        }
        // Quiet phase / cooldown: keep draining the timer.
        float t = TIMERS.getOrDefault(ev, min + RND.nextFloat() * (max - min)) - 0.5f;
        // Blocked voices drain toward 0, unlike every's inactive path which holds at min, so they
        // can fire soon after the block lifts.
        TIMERS.put(ev, Math.max(t, 0f));
        // The block on the last voice lifts only when that voice is next evaluated after the
        // cooldown.
        if (ev == lastBird && birdGap <= 0f) lastBird = null;
    }

    /**
     * Clamps to the 0 to 1 range used by all level ramps.
     */
    private static float clamp(float v) { return Mth.clamp(v, 0f, 1f); }

    private static void loop(SoundEvent ev, float target, float vol, SoundSource cat) {
        // Target is scaled by master volume before the 0.01 audibility threshold is applied.
        target *= vol;
        SoundManager sm = Minecraft.getInstance().getSoundManager();
        LoopSound l = LOOPS.get(ev);
        // A stale entry, stopped or no longer active in the sound manager, is dropped if stopped
        // or if it should be audible, making room for a new instance.
        if (l != null && (l.isStopped() || !sm.isActive(l))) {
            // An inactive but unstopped loop with a near-zero target stays mapped and is simply
            // retargeted.
            if (l.isStopped() || target > 0.01f) { LOOPS.remove(ev); l = null; }
        }
        if (l == null) {
            // New loops start only above 0.01, so silent layers create no sound instances.
            if (target > 0.01f) {
                l = new LoopSound(ev, cat, target);
                LOOPS.put(ev, l);
                sm.play(l);
            }
        } else {
            // An existing loop is handed the new level instead of being restarted.
            l.setTarget(target);
        }
    }

    /** Rolls a one-shot on a randomized timer; returns true when it fired. {@code activity} (0–1.5) scales rate. */
    private static boolean every(SoundEvent ev, float activity, float min, float max, LocalPlayer p,
                             double dMin, double dMax, double yMin, double yMax, float volume) {
        // A first call seeds a random interval between min and max; each call drains 0.5 seconds.
        float t = TIMERS.getOrDefault(ev, min + RND.nextFloat() * (max - min)) - 0.5f;
        // While inactive, the timer is held at no less than min, so a layer that becomes active
        // waits at least about min seconds; e.g. min 25 gives 24.5 next.
        if (activity <= 0.02f) { TIMERS.put(ev, Math.max(t, min)); return false; }
        if (t > 0f) { TIMERS.put(ev, t); return false; }
        // Schedule the next candidate; also gate the roll so low activity fires less often (rarer).
        TIMERS.put(ev, (min + RND.nextFloat() * (max - min)) / Math.max(0.3f, Math.min(activity, 1.5f)));
        // A second chance roll thins low activity further; at 0.5 only half the due rolls play,
        // and it returns false with the timer already reset.
        if (RND.nextFloat() > Math.min(1f, activity)) return false;

        // The sound is placed on a random bearing at a random horizontal distance between dMin and
        // dMax from the player.
        double a = RND.nextDouble() * Math.PI * 2;
        double d = dMin + RND.nextDouble() * (dMax - dMin);
        double x = p.getX() + Math.cos(a) * d;
        double z = p.getZ() + Math.sin(a) * d;
        double y = p.getY() + yMin + RND.nextDouble() * (yMax - yMin);
        // Pitch varies between 0.92 and 1.08 so repeats sound less identical.
        float pitch = 0.92f + RND.nextFloat() * 0.16f;
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(
                ev, SoundSource.AMBIENT, volume, pitch, RandomSource.create(RND.nextLong()), x, y, z));
        return true;
    }

    /**
     * Unlike the path in tick that only empties the map, this hands each loop a zero target before
     * removing it.
     */
    public static void clear() {
        Iterator<LoopSound> it = LOOPS.values().iterator();
        while (it.hasNext()) { it.next().setTarget(0f); it.remove(); }
    }
}
