/*
 * Makes the controller block of a wind turbine tower with the TOWER_3 footprint. Unlike a plain
 * controller, it carries a horizontal FACING that is set when a player places it. It creates a
 * WindTurbineBlockEntity and picks the client or server tick for the level's side. When a new
 * block of this kind is placed, MultiblockController.build raises the structure. When this block
 * is replaced by a different block, MultiblockController.dismantle removes the structure with the
 * same shape.
 */
package com.quaratec.turbine;

import com.quaratec.multiblock.MultiblockController;
import com.quaratec.multiblock.MultiblockShape;
import com.quaratec.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Controller of the 3-tall wind turbine. The rotor hub sits on the top part, on the FACING side.
 */
public class WindTurbineBlock extends BaseEntityBlock implements MultiblockController {

    public static final MapCodec<WindTurbineBlock> CODEC = simpleCodec(WindTurbineBlock::new);
    /**
     * HORIZONTAL_FACING allows only NORTH, SOUTH, EAST and WEST, so the rotor can never face up or
     * down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public WindTurbineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is what the block gets when it is set without a placement context, for example
        // through defaultBlockState.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here, or the setValue in the constructor fails because the property
        // is not part of this block's states.
        builder.add(FACING);
    }

    /**
     * Example: a player looking north gets FACING=SOUTH, so the rotor points back at that player.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The rotor faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public MultiblockShape shape() {
        return MultiblockShape.TOWER_3;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WindTurbineBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // createTickerHelper returns null when the given type is not WIND_TURBINE, so other entity
        // types at this block get no ticker.
        return level.isClientSide
                ? createTickerHelper(type, ModBlockEntities.WIND_TURBINE.get(), WindTurbineBlockEntity::clientTick)
                : createTickerHelper(type, ModBlockEntities.WIND_TURBINE.get(), WindTurbineBlockEntity::serverTick);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Without this, BaseEntityBlock's invisible default would hide the block model.
        return RenderShape.MODEL;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Building only when the old state was a different block keeps a FACING or other state
        // change from running the build again.
        if (!oldState.is(state.getBlock())) {
            MultiblockController.build(level, pos, state);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block, air included, dismantles. Dismantling comes before
        // super.onRemove, so the controller's own cleanup runs after the parts are handled.
        if (!state.is(newState.getBlock())) {
            MultiblockController.dismantle(level, pos, shape());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
