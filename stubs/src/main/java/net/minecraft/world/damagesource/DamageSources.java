// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public class DamageSources {
    private final RegistryAccess access;

    public DamageSources(RegistryAccess access) { this.access = access; }

    private DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(access.lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key));
    }

    /**
     * Each call builds a new source here, while the game reuses one kept per type.
     */
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource freeze() { return source(DamageTypes.FREEZE); }
    public DamageSource dryOut() { return source(DamageTypes.DRY_OUT); }
    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT); }
}
