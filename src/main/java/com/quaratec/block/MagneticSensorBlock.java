package com.quaratec.block;

import com.quaratec.entity.FloatingPlatformEntity;
import com.quaratec.magnet.MagneticField;
import com.quaratec.magnet.MagneticForces;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Redstone from the magnetic field at its chip, one level per 0.1 T, and full power while
 * something magnetic is right in front of it. It strongly powers the block it is attached to.
 * With no block entity of its own, it polls through scheduled ticks; magnets register as field
 * sources on the server only, which is where it reads them.
 */
public class MagneticSensorBlock extends Block {

    /** The chip side; the block it is attached to is behind it. */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final IntegerProperty POWER = BlockStateProperties.POWER;

    private static final int MAX_POWER = 15;
    private static final double LEVELS_PER_TESLA = 10;
    private static final int TICK_INTERVAL = 2;

    public MagneticSensorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.UP).setValue(POWER, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWER);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // It sticks to the clicked face, chip outward.
        return defaultBlockState().setValue(FACING, context.getClickedFace());
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Power changes keep the block, whose next tick is already scheduled.
        if (!oldState.is(this)) {
            level.scheduleTick(pos, this, TICK_INTERVAL);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int power = measure(state, level, pos);
        if (power != state.getValue(POWER)) {
            level.setBlock(pos, state.setValue(POWER, power), Block.UPDATE_ALL);
            // The attached block is strongly powered, so its own neighbours must hear of it too.
            level.updateNeighborsAt(pos.relative(state.getValue(FACING).getOpposite()), this);
        }
        level.scheduleTick(pos, this, TICK_INTERVAL);
    }

    private static int measure(BlockState state, ServerLevel level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        boolean magneticInFront = !level.getEntitiesOfClass(Entity.class, new AABB(pos.relative(facing)),
                entity -> entity instanceof FloatingPlatformEntity || MagneticForces.susceptibility(entity) > 0).isEmpty();
        if (magneticInFront) {
            return MAX_POWER;
        }
        // The chip is the face of the sensor's cell, so a magnet right in front reads its pole.
        Vec3 chip = Vec3.atCenterOf(pos).relative(facing, 0.5);
        double tesla = MagneticField.sample(level, chip).tesla();
        return (int) Math.min(MAX_POWER, Math.round(tesla * LEVELS_PER_TESLA));
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.onRemove(state, level, pos, newState, movedByPiston);
        // A removed powered sensor no longer powers the block it was attached to.
        if (!state.is(newState.getBlock()) && state.getValue(POWER) > 0) {
            level.updateNeighborsAt(pos.relative(state.getValue(FACING).getOpposite()), this);
        }
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWER);
    }

    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Only the attached block asks from this side.
        return direction == state.getValue(FACING) ? state.getValue(POWER) : 0;
    }
}
