/*
 * Defines a battery block whose block entity holds FE and whose CHARGE state, from 0 to 4, shows
 * how full it is. The server-only ticker runs BatteryBlockEntity.serverTick, which keeps CHARGE
 * current. Comparators read CHARGE scaled to 0 to 15 through getAnalogOutputSignal.
 */
package com.quaratec.block;

import com.quaratec.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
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

/**
 * Stores FE in its block entity and shows the fill in quarters; the stored energy travels with
 * the item when broken (loot table copy_components).
 */
public class BatteryBlock extends BaseEntityBlock {

    /**
     * Top of the gauge range and also the divisor that scales the gauge to a redstone signal.
     */
    public static final int MAX_CHARGE = 4;
    private static final int MAX_SIGNAL = 15;
    /** Gauge level in quarters, set by the block entity's tick. */
    public static final IntegerProperty CHARGE = IntegerProperty.create("charge", 0, MAX_CHARGE);

    /**
     * simpleCodec works here because the constructor needs only the block properties.
     */
    private static final MapCodec<BatteryBlock> CODEC = simpleCodec(BatteryBlock::new);

    public BatteryBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A placed battery shows an empty gauge until its block entity's tick sets CHARGE.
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
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    /**
     * With truncating division, charge 3 gives 45 / 4 = 11 rather than 11.25.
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
        return new BatteryBlockEntity(pos, state);
    }

    /**
     * createTickerHelper returns the ticker only when the requested type matches the registered
     * battery type.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Clients only read CHARGE and the synced energy.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.BATTERY.get(), BatteryBlockEntity::serverTick);
    }
}
