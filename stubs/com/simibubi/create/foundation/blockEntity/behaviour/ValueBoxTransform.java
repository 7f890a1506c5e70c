// Stand-in for Create 6 ValueBoxTransform.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Where a behaviour's value box sits on the block; the stand-in draws none. */
public abstract class ValueBoxTransform {
    /** A box on each active face, described for the south face. */
    public abstract static class Sided extends ValueBoxTransform {
        protected abstract Vec3 getSouthLocation();
        protected boolean isSideActive(BlockState state, Direction direction) { return true; }
    }
}
