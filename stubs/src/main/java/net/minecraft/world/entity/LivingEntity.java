// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Health, damage taken, effects with durations and equipment. */
public abstract class LivingEntity extends Entity {
    /** Damage taken, kept so the host and tests can read it. */
    public record Hurt(DamageSource source, float amount) {}

    private float health = 20f;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final List<Hurt> hurts = new ArrayList<>();
    private int invulnerableTime;

    protected LivingEntity(Level level, float width, float height) { super(level, width, height); }

    public float getHealth() { return health; }
    /**
     * Health is capped at a fixed 20 here; the game caps it at the max-health attribute.
     */
    public void setHealth(float h) { health = Math.max(0, Math.min(20f, h)); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    /** Damage with the vanilla half-second of invulnerability after a hit. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // A hit during the invulnerable ticks is refused here even when it is stronger, while the
        // game applies the part above the last hit; armor does not lower the amount here either.
        if (!isAlive() || isInvulnerableTo(source) || invulnerableTime > 10) return false;
        invulnerableTime = 20;
        setHealth(health - amount);
        hurts.add(new Hurt(source, amount));
        return true;
    }

    public boolean addEffect(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.getEffect());
        if (old != null && old.getAmplifier() > e.getAmplifier()) return false;
        if (old != null && old.getAmplifier() == e.getAmplifier() && old.getDuration() >= e.getDuration()) return false;
        effects.put(e.getEffect(), e);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> e) { return effects.containsKey(e); }
    public MobEffectInstance getEffect(Holder<MobEffect> e) { return effects.get(e); }
    public java.util.Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public boolean isFallFlying() { return false; }

    @Override public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); )
            if (!it.next().tick()) it.remove();
    }
}
