// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;

public record Fluid(Identifier id) {}
