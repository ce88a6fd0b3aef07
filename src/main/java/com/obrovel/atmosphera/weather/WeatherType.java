/*
 * Lists the discrete local weather types, each with a lowercase id used for translation keys and
 * lookup by name. wet() and snowy() split the precipitating types, and precipitating() is their
 * union.
 */
package com.obrovel.atmosphera.weather;

/** A discrete local weather type. **/
public enum WeatherType {
    CLEAR("clear"),
    CLOUDY("cloudy"),
    OVERCAST("overcast"),
    FOG("fog"),
    DRIZZLE("drizzle"),
    RAIN("rain"),
    HEAVY_RAIN("heavy_rain"),
    THUNDERSTORM("thunderstorm"),
    SLEET("sleet"),
    SNOW("snow"),
    BLIZZARD("blizzard"),
    DUST_STORM("dust_storm"),
    HEATWAVE("heatwave"),
    NONE("none");

    public final String id;

    WeatherType(String id) {
        this.id = id;
    }

    /** Translation key under {@code weather.atmosphera.*}. **/
    public String key() {
        return "weather.atmosphera." + id;
    }

    /**
     * DUST_STORM, FOG and the dry sky types count as neither wet nor snowy.
     */
    public boolean wet() {
        return this == DRIZZLE || this == RAIN || this == HEAVY_RAIN || this == THUNDERSTORM || this == SLEET;
    }

    public boolean snowy() {
        return this == SNOW || this == BLIZZARD;
    }

    public boolean precipitating() {
        return wet() || snowy();
    }

    /**
     * Matching ignores case; an unknown id gives null rather than NONE.
     */
    public static WeatherType byId(String id) {
        for (WeatherType t : values()) if (t.id.equalsIgnoreCase(id)) return t;
        return null;
    }

    /**
     * Out-of-range ordinals fall back to NONE instead of throwing.
     */
    public static WeatherType byOrdinal(int i) {
        WeatherType[] v = values();
        return (i >= 0 && i < v.length) ? v[i] : NONE;
    }
}
