/*
 * Starts a game so the mod's content is registered, then checks each atmosphera id in the block,
 * item and sound event registries. A block needs a blockstates JSON and an item an items JSON on
 * the class path, while a sound needs an entry in sounds.json. The where array is indexed in step
 * with ids, and null marks the sound case.
 */
package com.obrovel.atmosphera;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** Every registered block, item and sound event of the mod has its resource. */
class ResourcesTest {

    @Test
    void registeredContentHasItsResources() throws Exception {
        if (InGame.outside()) return;
        // The session is never used again; starting it is what fills the registries read below.
        Play.game("neoforge", "plains", 1000);
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        JsonObject sounds;
        try (var in = cl.getResourceAsStream("assets/atmosphera/sounds.json")) {
            sounds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<Set<Identifier>> ids = List.of(BuiltInRegistries.BLOCK.keySet(), BuiltInRegistries.ITEM.keySet(),
                BuiltInRegistries.SOUND_EVENT.keySet());
        String[] where = {"blockstates/", "items/", null};
        int checked = 0;
        for (int i = 0; i < 3; i++)
            for (Identifier id : ids.get(i)) {
                if (!id.getNamespace().equals("atmosphera")) continue;
                checked++;
                if (where[i] == null) assertTrue(sounds.has(id.getPath()), "sounds.json: " + id);
                else assertNotNull(cl.getResource("assets/atmosphera/" + where[i] + id.getPath() + ".json"), where[i] + id);
            }
        // A floor of 35 checks makes the test fail if few or no mod ids were found, instead of
        // passing with nothing checked.
        assertTrue(checked >= 35, "checked " + checked);
    }
}
