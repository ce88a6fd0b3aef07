// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MobEffects {
    private MobEffects() {}
    private static final ResourceKey<Registry<MobEffect>> REGISTRY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("mob_effect"));
    public static final Holder<MobEffect> SLOWNESS = reg("slowness", false);
    public static final Holder<MobEffect> MINING_FATIGUE = reg("mining_fatigue", false);
    public static final Holder<MobEffect> WEAKNESS = reg("weakness", false);
    public static final Holder<MobEffect> NAUSEA = reg("nausea", false);
    public static final Holder<MobEffect> BLINDNESS = reg("blindness", false);
    public static final Holder<MobEffect> FIRE_RESISTANCE = reg("fire_resistance", true);

    /**
     * Holders here are built directly and entered in no registry, unlike the game's, which are
     * registered references.
     */
    private static Holder<MobEffect> reg(String name, boolean good) {
        return new Holder<>(ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace(name)), new MobEffect(name, good));
    }
}
