// Stand-in for Flywheel 1.0 dev.engine_room.flywheel.api.visual.BlockEntityVisual: a plain replacement written from the mod's callers.
package dev.engine_room.flywheel.api.visual;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityVisual<T extends BlockEntity> {
}
