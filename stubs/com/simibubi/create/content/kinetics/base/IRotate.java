// Stand-in for Create 6 IRotate.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface IRotate {
    boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);
    Direction.Axis getRotationAxis(BlockState state);
    /** True hides the stress impact in the item's Create tooltip. */
    default boolean hideStressImpact() { return false; }
}
