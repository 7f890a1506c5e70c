package com.quaratec.block;

import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Placed against a container, pulls dropped items into it; its {@link CollectorMagnetBlockEntity}
 * does the work. A redstone signal switches it off.
 */
public class CollectorMagnetBlock extends Block implements IBE<CollectorMagnetBlockEntity> {

    /** The magnet face; the container sits behind it. */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /** Set while a redstone signal arrives, which turns the collector off. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public CollectorMagnetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.UP).setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The back goes against the clicked block, where the container is expected.
        return defaultBlockState()
                .setValue(FACING, context.getClickedFace())
                .setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   BlockPos neighborPos, boolean movedByPiston) {
        boolean powered = level.hasNeighborSignal(pos);
        if (!level.isClientSide && powered != state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Destroys the smart block entity's behaviours, so the filter item drops.
        IBE.onRemove(state, level, pos, newState);
    }

    @Override
    public Class<CollectorMagnetBlockEntity> getBlockEntityClass() {
        return CollectorMagnetBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends CollectorMagnetBlockEntity> getBlockEntityType() {
        return ModBlockEntities.COLLECTOR_MAGNET.get();
    }
}
