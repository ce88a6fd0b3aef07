package com.obrovel.atmosphera.client;

import com.obrovel.atmosphera.network.ClimateSyncPayload;

/** Holds the latest climate/weather snapshot received from the server. */
public final class ClientClimate {

    private ClientClimate() {}

    /**
     * Volatile so a reader on another thread sees the latest writes.
     */
    private static volatile ClimateSyncPayload data = null;
    private static volatile long receivedAt = 0L;

    public static void update(ClimateSyncPayload payload) {
        data = payload;
        receivedAt = System.currentTimeMillis();
    }

    /**
     * receivedAt is left as is; with data null, get returns null anyway.
     */
    public static void clear() { data = null; }

    /** Latest data, or null if nothing received / stale (older than 5 seconds). */
    public static ClimateSyncPayload get() {
        // Staleness is checked on read only, so the next update makes data visible again.
        if (data != null && System.currentTimeMillis() - receivedAt > 5_000) return null;
        return data;
    }
}
