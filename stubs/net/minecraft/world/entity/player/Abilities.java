// Stand-in for Minecraft 1.21.1 Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    /** Creative mode: the game's "instabuild". */
    public boolean instabuild;
}
