// Stand-in for Jade 15 EntityAccessor.
package snownee.jade.api;

import net.minecraft.world.entity.Entity;

public interface EntityAccessor extends Accessor {
    Entity getEntity();
}
