// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Abilities: a plain replacement written from the mod's callers.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    /** Creative mode: the game's "instabuild". */
    public boolean instabuild;
}
