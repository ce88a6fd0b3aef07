/*
 * Checks ModDamage.source against the live damage type registry for the three mod keys. For each
 * key it checks that the source carries that key and the message id "atmosphera.<path>". It then
 * removes the key from the registry and checks which vanilla type the same call returns.
 */
package com.obrovel.atmosphera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import standin.game.GameSession;
import standin.game.InGame;

import org.junit.jupiter.api.Test;

/** J23: the mod's damage types come from its data pack; vanilla ones stand in when one is missing. */
class ModDamageTest {

    @Test
    void modTypesFromTheDataPackAndVanillaFallbacks() {
        if (InGame.outside()) return;
        GameSession g = Play.game("forge", "plains", 6000);
        var types = g.level.registry(Registries.DAMAGE_TYPE);
        List<ResourceKey<DamageType>> keys = List.of(ModDamage.HYPOTHERMIA, ModDamage.HEATSTROKE, ModDamage.HAIL);
        // Each entry matches keys by index: hypothermia falls back to freeze, heatstroke to
        // dry_out, and hail to generic.
        List<String> vanilla = List.of("minecraft:freeze", "minecraft:dry_out", "minecraft:generic");
        for (int i = 0; i < 3; i++) {
            var source = ModDamage.source(g.level, keys.get(i));
            assertEquals(keys.get(i), source.typeHolder().key());
            assertEquals("atmosphera." + keys.get(i).location().getPath(), source.getMsgId());
            // Only the key just checked is removed, so later keys are still registered when their
            // turn comes.
            types.remove(keys.get(i).location());
            assertEquals(vanilla.get(i), ModDamage.source(g.level, keys.get(i)).typeHolder().key().location().toString());
        }
    }
}
