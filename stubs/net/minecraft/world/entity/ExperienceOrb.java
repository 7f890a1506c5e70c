// Stand-in for Minecraft 1.21.1 ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** An orb that stays where it is put (no gravity, merging or pickup in the stand-in). */
public class ExperienceOrb extends Entity {
    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }
    public ExperienceOrb(Level level, double x, double y, double z, int value) { this(EntityType.EXPERIENCE_ORB, level); setPos(x, y, z); }
}
