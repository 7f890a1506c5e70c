// Stand-in for Minecraft 1.21.1 DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/** What level.damageSources() hands out. */
public class DamageSources {
    public DamageSource lightningBolt() { return new DamageSource("lightningBolt", null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
