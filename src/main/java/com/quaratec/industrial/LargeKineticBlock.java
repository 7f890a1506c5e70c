/*
 * Controls a 3×3×3 kinetic machine whose rotation axis follows its horizontal facing, with shafts
 * on both faces along that axis. Placing a new controller builds the surrounding parts through
 * MultiblockController.build, and removing it dismantles them through
 * MultiblockController.dismantle with the shape from shape(). State changes that keep the same
 * block skip both steps.
 */
package com.quaratec.industrial;

import com.quaratec.multiblock.MultiblockController;
import com.quaratec.multiblock.MultiblockShape;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Controller of a 3×3×3 kinetic machine. Shafts enter at both ends of its horizontal facing; the
 * structure parts are built on placement and removed with it.
 */
public abstract class LargeKineticBlock extends HorizontalKineticBlock implements MultiblockController {

    protected LargeKineticBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MultiblockShape shape() {
        // The 26 cells around the controller, so the controller sits at the cube's centre.
        return MultiblockShape.CUBE_3;
    }

    @Override
    public Direction.Axis shaftAxis(BlockState state) {
        // Shaft axis and rotation axis are the same: a north or south facing gives Z, an east or
        // west facing gives X.
        return getRotationAxis(state);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.getValue(HORIZONTAL_FACING).getAxis();
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Both ends of the axis take a shaft; facing east connects on east and west, never on the
        // other four faces.
        return face.getAxis() == getRotationAxis(state);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Only a real placement builds the parts; a state change of this same block must not
        // rebuild them.
        if (!oldState.is(state.getBlock())) {
            MultiblockController.build(level, pos, state);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Dismantling likewise runs only when the block is replaced by another one.
        if (!state.is(newState.getBlock())) {
            MultiblockController.dismantle(level, pos, shape());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
