// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class DamageSource {
    private final Holder<DamageType> type;

    public DamageSource(Holder<DamageType> type) { this.type = type; }

    public Holder<DamageType> typeHolder() { return type; }
    public DamageType type() { return type.value(); }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    public String getMsgId() { return type.value().msgId(); }
    @Override public String toString() { return "DamageSource (" + type.key().location() + ")"; }
}
