// Stand-in for Jade 15 Accessor.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** What Jade looks at: the level, and the data its server providers sent. */
public interface Accessor {
    Level getLevel();
    CompoundTag getServerData();
}
