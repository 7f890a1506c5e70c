/*
 * Makes the controller block of a tesla coil tower whose footprint is MultiblockShape.TOWER_3. It
 * creates a TeslaCoilBlockEntity and gives that entity a client or a server ticker, depending on
 * the level's side. When a new block of this kind is placed, MultiblockController.build sets up
 * the structure. When this block becomes a different block, MultiblockController.dismantle tears
 * the structure down, using the same shape.
 */
package com.quaratec.tesla;

import com.quaratec.multiblock.MultiblockController;
import com.quaratec.multiblock.MultiblockShape;
import com.quaratec.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Controller of the 3-tall tesla coil; the electrode part sits above it. */
public class TeslaCoilBlock extends BaseEntityBlock implements MultiblockController {

    /**
     * simpleCodec builds the block from its properties alone, since the block has no extra
     * settings.
     */
    public static final MapCodec<TeslaCoilBlock> CODEC = simpleCodec(TeslaCoilBlock::new);

    public TeslaCoilBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public MultiblockShape shape() {
        // Both build and dismantle go by this shape, so changing it changes which positions each
        // of them covers.
        return MultiblockShape.TOWER_3;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TeslaCoilBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // serverTick casts the level to ServerLevel, so it never runs on the client.
        return level.isClientSide
                ? createTickerHelper(type, ModBlockEntities.TESLA_COIL.get(), TeslaCoilBlockEntity::clientTick)
                : createTickerHelper(type, ModBlockEntities.TESLA_COIL.get(), TeslaCoilBlockEntity::serverTick);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible render shape, so MODEL is needed for the block
        // model to draw.
        return RenderShape.MODEL;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Skips the build when only the state of this same block changes, so a property update
        // does not rebuild the structure.
        if (!oldState.is(state.getBlock())) {
            MultiblockController.build(level, pos, state);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change of the same block keeps the structure, while a change to any other block,
        // air included, dismantles it before super.onRemove runs.
        if (!state.is(newState.getBlock())) {
            MultiblockController.dismantle(level, pos, shape());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
