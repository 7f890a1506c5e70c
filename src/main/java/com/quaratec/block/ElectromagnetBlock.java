/*
 * Defines the electromagnet, a magnet whose field is the redstone level held by its block entity
 * times 0.1 T. The parent's updateSignal runs on neighbour changes and on the tick scheduled at
 * placement, and copies the signal into the block entity. This override extends updateSignal to
 * keep a POWERED flag, which the client uses to decide whether to show field particles and play
 * the hum.
 */
package com.quaratec.block;

import com.quaratec.magnet.Polarity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Magnet whose field follows the redstone signal it receives; unpowered it has none. */
public class ElectromagnetBlock extends AbstractMagnetBlock {
    /**
     * simpleCodec works because the constructor needs only the block properties.
     */
    public static final MapCodec<ElectromagnetBlock> CODEC = simpleCodec(ElectromagnetBlock::new);

    /** Field per redstone level, so a full signal of 15 gives 1.5 T. */
    private static final double TESLA_PER_LEVEL = 0.1;

    /** Set while any signal arrives; it shows the field and hums then. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public ElectromagnetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The constructor sets a default for every property; placement then overrides FACING and
        // POWERED.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(POLARITY, Polarity.NORTH)
                .setValue(POWERED, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent adds FACING and POLARITY, and the constructor's default state needs both, so
        // this call has to stay.
        super.createBlockStateDefinition(builder);
        builder.add(POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return super.getStateForPlacement(context)
                .setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
    }

    @Override
    protected void updateSignal(BlockState state, Level level, BlockPos pos) {
        // The parent stores the strongest neighbour signal first; POWERED then tracks whether any
        // signal arrives, so a level-1 signal sets POWERED and gives 0.1 T.
        super.updateSignal(state, level, pos);
        boolean powered = level.hasNeighborSignal(pos);
        if (powered != state.getValue(POWERED)) {
            // UPDATE_CLIENTS sends the new state to clients for particles and hum without
            // notifying neighbours.
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public double fieldStrength(BlockState state, MagnetBlockEntity blockEntity) {
        // Example: signal 7 gives 0.7 T before the block entity's settings scale it, and signal 0
        // gives no field.
        return blockEntity.signal() * TESLA_PER_LEVEL;
    }

    @Override
    protected boolean showsField(BlockState state) {
        return state.getValue(POWERED);
    }

    @Override
    protected boolean hums(BlockState state) {
        return state.getValue(POWERED);
    }
}
