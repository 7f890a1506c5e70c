/*
 * Defines a creative magnet block whose field strength is always the fixed maximum, whatever its
 * state or block entity; it always shows its field and always hums.
 */
package com.quaratec.block;

import com.quaratec.magnet.Polarity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Creative magnet with a fixed maximum field that always shows its field and hums. */
public class CreativeElectromagnetBlock extends AbstractMagnetBlock {
    /**
     * The codec rebuilds the block from its properties alone.
     */
    public static final MapCodec<CreativeElectromagnetBlock> CODEC = simpleCodec(CreativeElectromagnetBlock::new);

    public static final double MAX_FIELD = 4.0;

    public CreativeElectromagnetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks face north with north polarity.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(POLARITY, Polarity.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public double fieldStrength(BlockState state, MagnetBlockEntity blockEntity) {
        // Both arguments are ignored.
        return MAX_FIELD;
    }

    @Override
    protected boolean showsField(BlockState state) {
        return true;
    }

    @Override
    protected boolean hums(BlockState state) {
        return true;
    }
}
