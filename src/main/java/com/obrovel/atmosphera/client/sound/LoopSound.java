package com.obrovel.atmosphera.client.sound;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * A non-positional loop whose volume eases toward {@link #target}. Stops
 * itself once it has a negligible target and is faded out, freeing the
 * channel slot.
 */
public class LoopSound extends AbstractTickableSoundInstance {
    /**
     * Current fade goal; tick() moves the volume a fraction of the way here each tick.
     */
    private float target;

    public LoopSound(SoundEvent event, SoundSource category, float startTarget) {
        super(event, category, RandomSource.create());
        this.looping = true;
        this.delay = 0;
        this.volume = 0.02F;
        // Relative at the origin with no attenuation, so it is heard the same wherever the
        // listener is.
        this.relative = true;
        this.attenuation = SoundInstance.Attenuation.NONE;
        this.x = 0;
        this.y = 0;
        this.z = 0;
        this.target = startTarget;
    }

    public void setTarget(float t) {
        this.target = t;
    }

    public float getTarget() {
        return target;
    }

    @Override
    public boolean canStartSilent() {
        return true;
    }

    @Override
    public void tick() {
        // Moves 4% of the remaining gap per tick; fading from the 0.02 start to a zero target
        // takes about 40 ticks to drop below 0.004.
        volume += (target - volume) * 0.04F;
        // Once faded to (near) silence with a silent target, drop the channel slot.
        if (target <= 0.001F && volume < 0.004F) {
            stop();
        }
    }
}
