/*
 * Defines an upright rod block that stores caught lightning in its block entity and exposes the
 * stored amount as a CHARGE level from 0 to 4. The server-only ticker runs
 * ActiveLightningRodBlockEntity.serverTick, which keeps CHARGE current. Comparators read that
 * level scaled to redstone strength through getAnalogOutputSignal. Clients run no ticker and only
 * render the model for the current state.
 */
package com.quaratec.block;

import com.quaratec.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Upright rod that catches storm lightning into its {@link ActiveLightningRodBlockEntity} and
 * shows the stored charge in quarters.
 */
public class ActiveLightningRodBlock extends BaseEntityBlock {

    /**
     * Top of the CHARGE range and also the divisor in the comparator scaling, so changing it
     * changes both the state range and the signal mapping.
     */
    public static final int MAX_CHARGE = 4;
    /**
     * Strongest comparator output, reached only at full charge.
     */
    private static final int MAX_SIGNAL = 15;
    /** Charge level in quarters, set by the block entity's tick. */
    public static final IntegerProperty CHARGE = IntegerProperty.create("charge", 0, MAX_CHARGE);

    /** A 4-pixel rod through the full height, like the vanilla lightning rod. */
    private static final VoxelShape SHAPE = Block.box(6, 0, 6, 10, 16, 10);

    /**
     * simpleCodec rebuilds the block from its properties alone, which works because the
     * constructor takes nothing else.
     */
    private static final MapCodec<ActiveLightningRodBlock> CODEC = simpleCodec(ActiveLightningRodBlock::new);

    public ActiveLightningRodBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new rod shows no charge until its block entity's tick sets CHARGE.
        registerDefaultState(stateDefinition.any().setValue(CHARGE, 0));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CHARGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Every state gets the same thin box, since CHARGE does not change the outline.
        return SHAPE;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    /**
     * Integer division truncates: charge 1 gives 15 / 4 = 3, and charge 2 gives 30 / 4 = 7.
     */
    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Quarters map onto 0, 3, 7, 11 and 15.
        return state.getValue(CHARGE) * MAX_SIGNAL / MAX_CHARGE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed rod gets its own block entity, which holds the stored charge.
        return new ActiveLightningRodBlockEntity(pos, state);
    }

    /**
     * createTickerHelper returns the ticker only when the requested type is the registered rod
     * type; otherwise it returns null.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The server tick also registers the rod as a strike target.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.ACTIVE_LIGHTNING_ROD.get(),
                        ActiveLightningRodBlockEntity::serverTick);
    }
}
