package com.obrovel.atmosphera;

/**
 * Общие volatile-флаги и значения погоды и сезонов, доступные из разных потоков.
 */
public final class WeatherHooks {
    private WeatherHooks() {
    }

    // --- серверная сторона -----------

    public static volatile boolean serverCustomWeather = false;
    /**
     * Each field is volatile on its own, so a reader may see one field updated and a related one
     * not yet updated.
     */
    public static volatile boolean seasonsEnabled = true;
    public static volatile double seasonCurve = 0.25;
    public static volatile double diurnal = 0.0;

    // --- клиентская сторона -----------------------------------

    public static volatile boolean clientActive = false;

    /**
     * The current and previous values are separate volatiles and are not updated together
     * atomically.
     */
    public static volatile float clientRain = 0f;
    public static volatile float clientRainPrev = 0f;

    public static volatile float clientThunder = 0f;
    public static volatile float clientThunderPrev = 0f;

    /** Доля года на клиенте; -1 — значение еще не получено. */
    public static volatile double clientYearFraction = -1.0;
}
