package com.quaratec.kinetics;

import com.quaratec.energy.Energy;
import com.quaratec.energy.EnergyBuffer;
import com.quaratec.fx.Fx;
import com.quaratec.registry.ModSounds;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Converts shaft stress into FE: a dynamo driven hard enough to overstress produces nothing.
 * The buffer is pushed out through every side except the shaft side.
 */
public class DynamoBlockEntity extends KineticBlockEntity {

    public static final int CAPACITY = 20_000;
    public static final int MAX_OUTPUT = 2_048;

    /**
     * The change callback marks the block entity dirty, so changes to the stored FE get saved.
     */
    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, 0, MAX_OUTPUT, () -> setChanged());

    public DynamoBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** FE produced this tick: proportional to stress load (speed × impact). */
    public int generationRate() {
        if (isOverStressed()) {
            return 0;
        }
        // Speed is taken as absolute, so either spin direction generates.
        double stress = Math.abs(getSpeed()) * BlockStressValues.getImpact(getBlockState().getBlock());
        // Truncates toward zero. Example: 64 RPM × impact 4 = 256, then 256 × 0.25 × 0.85 = 54.4,
        // giving 54 FE per tick.
        return (int) (stress * Energy.FE_PER_SU * Energy.EFFICIENCY);
    }

    @Override
    public void tick() {
        super.tick();
        // Generation and pushing run only on the server, so client copies never add or move
        // energy.
        if (level == null || level.isClientSide) {
            return;
        }
        buffer.generate(generationRate());

        Direction shaft = getBlockState().getValue(DynamoBlock.FACING);
        for (Direction side : Direction.values()) {
            // Sides are served in Direction.values() order, so earlier faces get first claim. Each
            // push is capped at MAX_OUTPUT, and pushing stops once the buffer is empty.
            if (side != shaft && buffer.getEnergyStored() > 0) {
                Energy.push(level, worldPosition, side, buffer, MAX_OUTPUT);
            }
        }
    }

    @Override
    public void tickAudio() {
        super.tickAudio();
        float speed = Math.abs(getSpeed());
        if (speed == 0 || isOverStressed() || level == null) {
            return;
        }
        RandomSource random = level.random;
        if (random.nextInt(60) == 0) {
            // The hum plays about once every 60 ticks. Pitch goes from 0.6 at rest to 1.4 at 256
            // RPM.
            Fx.local(level, worldPosition, ModSounds.ELECTRIC_HUM.get(), 0.25f, 0.6f + (speed / 256f) * 0.8f);
        }
        // Faster spin → more frequent sparks.
        if (random.nextInt(Math.max(6, 50 - (int) speed / 6)) == 0) {
            // The odds are 1 in max(6, 50 − speed/6): 1 in 30 at 120 RPM, and never better than 1
            // in 6, which is reached at 264 RPM.
            Fx.sparks(level, worldPosition, random, 1);
        }
    }

    /** The output face — everything except the shaft side exposes FE. */
    public IEnergyStorage energy(Direction side) {
        // Returning null on the shaft face means capability lookups from that side find no
        // storage.
        return side == getBlockState().getValue(DynamoBlock.FACING) ? null : buffer;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        tooltip.add(Component.literal("    ")
                .append(Component.translatable("goggles.magnetism.generating",
                        Energy.format(generationRate())).withStyle(ChatFormatting.AQUA)));
        return true;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // The buffer goes into both disk saves and client packets. read() mirrors this.
        buffer.save(tag);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        buffer.load(tag);
    }
}
