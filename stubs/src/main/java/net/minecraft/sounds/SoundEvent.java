// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location, float fixedRange) {
    public static SoundEvent createVariableRangeEvent(Identifier id) { return new SoundEvent(id, 0f); }
    public static SoundEvent createFixedRangeEvent(Identifier id, float range) { return new SoundEvent(id, range); }
}
