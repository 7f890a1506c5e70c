// Stand-in for Create 6 DirectionalKineticBlock.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class DirectionalKineticBlock extends Block implements IRotate {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public DirectionalKineticBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
        super.createBlockStateDefinition(builder);
    }

    /** Faces the placer (the way they look, when sneaking). */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Create first takes a facing preferred by a neighbouring shaft when not sneaking; this
        // stub goes by the look direction alone.
        boolean sneaking = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();
        Direction looking = context.getNearestLookingDirection();
        return defaultBlockState().setValue(FACING, sneaking ? looking : looking.getOpposite());
    }
}
