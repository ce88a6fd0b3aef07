/*
 * Declares resource keys for the mod's three damage types and turns a key into a DamageSource for
 * a level. source() looks the key up in the level's damage-type registry. If that lookup throws,
 * it falls back to a vanilla source: dry-out for heatstroke, generic for hail, and freeze for any
 * other key, including hypothermia.
 */
package com.obrovel.atmosphera;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

/**
 * Собственные типы урона мода: гипотермия, тепловой удар и град.
 */
public final class ModDamage {
    public static final ResourceKey<DamageType> HYPOTHERMIA = key("hypothermia");
    public static final ResourceKey<DamageType> HEATSTROKE = key("heatstroke");
    public static final ResourceKey<DamageType> HAIL = key("hail");

    private ModDamage() {
    }

    private static ResourceKey<DamageType> key(String name) {
        // Keys are namespaced through Atmosphera.id, giving atmosphera:hypothermia,
        // atmosphera:heatstroke and atmosphera:hail.
        return ResourceKey.create(Registries.DAMAGE_TYPE, Atmosphera.id(name));
    }

    /** Берет тип из реестра, а при его отсутствии отдает ванильный аналог. */
    public static DamageSource source(ServerLevel level, ResourceKey<DamageType> key) {
        try {
            Registry<DamageType> registry = level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE);
            return new DamageSource(registry.getOrThrow(key));
        } catch (Exception e) {
            if (key == HEATSTROKE) return level.damageSources().dryOut();
            if (key == HAIL) return level.damageSources().generic();
            return level.damageSources().freeze();
        }
    }
}
