// Stand-in for Minecraft 1.21.1 Monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A hostile mob; the stand-in has no AI and no Mob/PathfinderMob layers. */
public abstract class Monster extends LivingEntity {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
