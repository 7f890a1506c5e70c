/*
 * Defines a permanent magnet block whose field strength is a per-instance constant set at
 * construction, independent of block state, and which never shows its field.
 */
package com.quaratec.block;

import com.quaratec.magnet.Polarity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Permanent magnet with a fixed field strength; it never shows its field. */
public class FerriteMagnetBlock extends AbstractMagnetBlock {
    public static final double FERRITE_FIELD = 0.35;
    /**
     * A second strength for the same class; the constructor argument selects which one an instance
     * uses.
     */
    public static final double NEODYMIUM_FIELD = 1.2;

    /**
     * Decoding through this codec always yields a block with FERRITE_FIELD, whatever strength the
     * encoded instance was built with.
     */
    public static final MapCodec<FerriteMagnetBlock> CODEC =
            simpleCodec(props -> new FerriteMagnetBlock(props, FERRITE_FIELD));

    private final double field;

    public FerriteMagnetBlock(BlockBehaviour.Properties properties, double field) {
        super(properties);
        this.field = field;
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
        return field;
    }

    @Override
    protected boolean showsField(BlockState state) {
        return false;
    }
}
