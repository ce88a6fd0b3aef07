package com.obrovel.atmosphera;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrovel.atmosphera.platform.Platform;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Конфиг мода. Хранится в {@code config/atmosphera.json}; при загрузке
 * файл переписывается со всеми полями.
 */
public class AtmosConfig {
    /**
     * Pretty printing keeps the rewritten file readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * load() replaces this object rather than updating it, so code that keeps its own reference to
     * INSTANCE goes on seeing the old values.
     */
    public static AtmosConfig INSTANCE = new AtmosConfig();

    // --- сезоны ---
    /** Включить смену сезонов */
    public boolean enableSeasons = true;
    /** Длина сезона в игровых днях; год — четыре сезона */
    public int seasonLengthDays = 8;
    /** Сезоны по реальной дате вместо игровых дней */
    public boolean seasonsFromRealDate = false;
    /** Южное полушарие */
    public boolean southernHemisphere = false;
    /** Сдвиг шкалы сезонов в днях; выставляется командой /atmosphera season */
    public int seasonDayOffset = 0;

    // --- день ---
    /** Длина дня меняется с сезоном */
    public boolean seasonalDayLength = true;
    /** Насколько сезон меняет длину дня */
    public double dayLengthAmplitude = 0.3;

    // --- мир ---
    /** Рост культур зависит от сезона */
    public boolean seasonalCropGrowth = true;
    /** Сезонные цвета */
    public boolean seasonalColors = true;

    // --- погода ---
    /** Собственная погода мода */
    public boolean customWeather = true;
    /** Множитель частоты осадков */
    public double precipitationFrequency = 1.0;
    /** Ячейка погоды, в блоках (не меньше 200) */
    public int weatherCellSize = 1100;
    /** Лужи после дождя */
    public boolean puddles = true;
    public double puddleDensity = 1.0;
    /** Естественные молнии */
    public boolean naturalLightning = true;

    // --- температура тела ---
    /** Температура тела игрока */
    public boolean enableBodyTemperature = true;
    /** Множитель скорости нагрева/охлаждения */
    public double bodyTempRateMultiplier = 1.0;
    /** Игроки рядом делятся теплом тела */
    public boolean enableBodyHeatSharing = true;
    /** Жара в Незере */
    public boolean netherHeat = true;

    // --- ветер ---
    /** Физика ветра */
    public boolean enableWindPhysics = true;
    /** Множитель силы сноса снарядов ветром */
    public double windProjectileStrength = 1.0;
    /** Ветер толкает игроков */
    public boolean windPushesPlayers = true;

    // --- погодные явления ---
    public boolean enableLightningHunting = true;
    /** Множитель частоты ударов молний */
    public double lightningChanceMultiplier = 1.0;
    /** Град */
    public boolean enableHail = true;
    /** Град повреждает посевы */
    public boolean hailDamagesCrops = true;
    /** Пыльные бури */
    public boolean enableDustStorms = true;
    /** Метели */
    public boolean enableBlizzards = true;
    /** Сухие грозы */
    public boolean enableDryThunderstorms = true;
    /** Северное сияние */
    public boolean enableAurora = true;
    /** Замерзание и таяние в мире */
    public boolean enableWorldFreezeThaw = true;
    /** Максимум слоев снега (1–8) */
    public int maxSnowLayers = 3;

    // --- показ в интерфейсе ---
    /** Температуру тела показывать всегда */
    public boolean hudAlwaysShowBodyTemp = false;

    // --- звук ---
    /** Атмосферные звуки */
    public boolean ambientSounds = true;
    public double ambientVolume = 1.0;
    /** Птицы и насекомые */
    public double birdFrequency = 1.0;
    public double birdVolume = 0.8;
    public double insectFrequency = 1.0;
    public double insectVolume = 0.7;

    // --- вид ---
    /** Туман в непогоду */
    public boolean weatherFog = true;

    /**
     * If reading or parsing fails, the write is skipped, so a broken file stays as it was and
     * INSTANCE keeps its current values. The clamping below runs in every case, including after a
     * failure.
     */
    public static void load() {
        Path path = Platform.configDir.resolve(Atmosphera.MOD_ID + ".json");
        try {
            if (Files.exists(path)) {
                try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    AtmosConfig loaded = GSON.fromJson(r, AtmosConfig.class);
                    // Gson returns null for an empty file, so the current values are kept. Fields
                    // missing from the JSON keep their initializer defaults.
                    if (loaded != null) INSTANCE = loaded;
                }
            }
            // Переписываем файл, чтобы в нем появились новые поля со значениями по умолчанию
            try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                // The file is written before clamping, so it can keep out-of-range values. They
                // are clamped again on every load.
                GSON.toJson(INSTANCE, w);
            }
        } catch (Exception e) {
            Atmosphera.LOGGER.error(
                    "Не удалось прочитать config/atmosphera.json, используются значения по умолчанию", e);
        }
        // Приводим значения к допустимым границам
        if (INSTANCE.seasonLengthDays < 1) INSTANCE.seasonLengthDays = 1;
        // Clamped to 1–8: 0 becomes 1, 12 becomes 8.
        INSTANCE.maxSnowLayers = Math.max(1, Math.min(8, INSTANCE.maxSnowLayers));
        // Cells smaller than 200 blocks are raised to 200. There is no upper limit.
        INSTANCE.weatherCellSize = Math.max(200, INSTANCE.weatherCellSize);
    }

    /** Записывает текущий конфиг в файл. */
    public static void save() {
        // Uses the same path as load(). Write errors are logged and never thrown.
        Path path = Platform.configDir.resolve(Atmosphera.MOD_ID + ".json");
        try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(INSTANCE, w);
        } catch (Exception e) {
            Atmosphera.LOGGER.error("Не удалось сохранить config/atmosphera.json", e);
        }
    }
}
