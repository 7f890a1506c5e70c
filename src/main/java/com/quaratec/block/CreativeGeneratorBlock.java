package com.quaratec.block;

import com.quaratec.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Creative energy source: its energy capability ({@link #INFINITE}) gives whatever is asked of
 * it, so cables and neighbours draw from it without limit.
 */
public class CreativeGeneratorBlock extends BaseEntityBlock {

    /**
     * Extract-only and never empty, so CableNetwork counts it as a source and Energy.push never
     * feeds it.
     */
    public static final IEnergyStorage INFINITE = new IEnergyStorage() {
        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            return 0;
        }

        @Override
        public int extractEnergy(int toExtract, boolean simulate) {
            return Math.max(0, toExtract);
        }

        @Override
        public int getEnergyStored() {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getMaxEnergyStored() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean canExtract() {
            return true;
        }

        @Override
        public boolean canReceive() {
            return false;
        }
    };

    private static final MapCodec<CreativeGeneratorBlock> CODEC = simpleCodec(CreativeGeneratorBlock::new);

    public CreativeGeneratorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CreativeGeneratorBlockEntity(pos, state);
    }

    /** Holds no state; it exists so the energy capability can be registered on it. */
    public static class CreativeGeneratorBlockEntity extends BlockEntity {
        public CreativeGeneratorBlockEntity(BlockPos pos, BlockState state) {
            super(ModBlockEntities.CREATIVE_GENERATOR.get(), pos, state);
        }
    }
}
