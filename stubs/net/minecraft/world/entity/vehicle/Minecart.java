// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.vehicle.Minecart: a plain replacement written from the mod's callers.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The rideable cart. */
public class Minecart extends AbstractMinecart {
    public Minecart(EntityType<?> type, Level level) {
        super(type, level);
    }
}
