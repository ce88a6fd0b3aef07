/*
 * Runs the config load as a start would, by pointing Platform.configDir at a temporary folder,
 * resetting AtmosConfig.INSTANCE and calling Atmosphera.init() three times. The first run writes
 * atmosphera.json with a key for each public instance field. The second run reads edited values
 * back, with out-of-range numbers clamped. The third meets unparsable text, leaves it on disk, and
 * keeps puddles as last loaded.
 */
package com.obrovel.atmosphera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrovel.atmosphera.platform.Platform;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J3: the config file, loaded at start as the loaders do. */
class AtmosConfigTest {
    @TempDir Path dir;

    @Test
    void writtenEditedClampedAndBrokenFileKept() throws Exception {
        Platform.configDir = dir;
        AtmosConfig.INSTANCE = new AtmosConfig();
        Atmosphera.init();
        Path file = dir.resolve("atmosphera.json");
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // Static fields such as INSTANCE are skipped, because only instance fields are config
        // entries.
        for (Field f : AtmosConfig.class.getFields())
            if (!Modifier.isStatic(f.getModifiers())) assertTrue(json.has(f.getName()), f.getName());

        json.addProperty("puddles", false);
        // These three numbers are out of range: 0 days is raised to 1, 12 snow layers are cut to
        // 8, and a cell size of 50 is raised to 200, as the asserts below check.
        json.addProperty("seasonLengthDays", 0);
        json.addProperty("maxSnowLayers", 12);
        json.addProperty("weatherCellSize", 50);
        Files.writeString(file, json.toString());
        Atmosphera.init();
        assertFalse(AtmosConfig.INSTANCE.puddles);
        assertEquals(1, AtmosConfig.INSTANCE.seasonLengthDays);
        assertEquals(8, AtmosConfig.INSTANCE.maxSnowLayers);
        assertEquals(200, AtmosConfig.INSTANCE.weatherCellSize);

        // The broken text must survive the next init unchanged rather than be overwritten with
        // defaults.
        Files.writeString(file, "{ broken");
        Atmosphera.init();
        assertEquals("{ broken", Files.readString(file));
        assertFalse(AtmosConfig.INSTANCE.puddles);
    }
}
