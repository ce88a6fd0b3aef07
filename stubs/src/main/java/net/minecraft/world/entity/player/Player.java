// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    protected GameType gameMode = GameType.SURVIVAL;
    private boolean sprinting, shiftKeyDown, fallFlying;
    private float exhaustion;

    protected Player(Level level) { super(level, 0.6f, 1.8f); }

    public ItemCooldowns getCooldowns() { return cooldowns; }
    public GameType gameMode() { return gameMode; }
    public void setGameMode(GameType t) { gameMode = t; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    /**
     * Creative and spectator players refuse every damage here; in the game, sources tagged to
     * bypass invulnerability, such as falling out of the world, still hurt them.
     */
    @Override protected boolean isInvulnerableTo(DamageSource s) { return isCreative() || isSpectator(); }
    @Override public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean b) { sprinting = b; }
    @Override public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    @Override public boolean isFallFlying() { return fallFlying; }
    public void setFallFlying(boolean b) { fallFlying = b; }
    @Override public double getEyeY() { return getY() + 1.62; }

    public void causeFoodExhaustion(float f) { exhaustion += f; }
    public float getExhaustion() { return exhaustion; }

    public abstract void displayClientMessage(Component message, boolean actionBar);

    @Override public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
