/*
 * Defines the lift pad block with two flags: ACTIVE, which its block entity sets while it runs,
 * and POWERED, which tracks incoming redstone. Placement and neighbour updates keep POWERED equal
 * to whether any signal arrives. The block entity's tick runs on both client and server and does
 * the lifting.
 */
package com.quaratec.block;

import com.quaratec.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Lift pad: its {@link MagneticElevatorBlockEntity} carries whatever is in the open column above
 * while it has energy. A redstone signal switches it off.
 */
public class MagneticElevatorBlock extends BaseEntityBlock {

    /** Set by the block entity while it runs; the pad lights up then. */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    /** Set while a redstone signal arrives, which switches the elevator off. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /**
     * simpleCodec works because the constructor needs only the block properties.
     */
    private static final MapCodec<MagneticElevatorBlock> CODEC = simpleCodec(MagneticElevatorBlock::new);

    public MagneticElevatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new pad starts idle and unpowered until placement or its block entity change those
        // flags.
        registerDefaultState(stateDefinition.any().setValue(ACTIVE, false).setValue(POWERED, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVE, POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Reading the signal at placement means a pad set beside a powered block starts switched
        // off, without waiting for a neighbour update.
        return defaultBlockState().setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   BlockPos neighborPos, boolean movedByPiston) {
        boolean powered = level.hasNeighborSignal(pos);
        // The signal is read on both sides, but only the server writes the state, and it skips
        // unchanged values so that not every neighbour change causes a block update.
        if (!level.isClientSide && powered != state.getValue(POWERED)) {
            // UPDATE_CLIENTS sends the new state to clients without notifying neighbours.
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each pad gets its own block entity, which carries the energy and does the lifting.
        return new MagneticElevatorBlockEntity(pos, state);
    }

    /**
     * With no isClientSide check, the ticker runs on both sides, unlike the battery and rod
     * tickers, which are server-only.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Both sides: the client moves its own player up the column.
        return createTickerHelper(type, ModBlockEntities.MAGNETIC_ELEVATOR.get(), MagneticElevatorBlockEntity::tick);
    }
}
