package com.quaratec.kinetics;

import com.quaratec.energy.Energy;
import com.quaratec.energy.EnergyBuffer;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.createmod.catnip.math.VecHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Turns FE into rotation at the speed set on its value panel. The draw grows with speed, and a
 * motor that runs dry stops until a reserve has built up again.
 */
public class ElectricMotorBlockEntity extends GeneratingKineticBlockEntity {

    public static final int CAPACITY = 20_000;
    public static final int MAX_INPUT = 4_096;
    public static final int DEFAULT_SPEED = 16;

    /** The buffer must hold this many ticks of consumption before a stopped motor starts. */
    private static final int START_RESERVE_TICKS = 10;

    /** Receive-only: energy leaves only through consume in tick. */
    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, MAX_INPUT, 0, this::setChanged);
    private ScrollValueBehaviour speed;
    private boolean running;

    public ElectricMotorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
        speed = new ScrollValueBehaviour(Component.translatable("magnetism.motor.speed"), this, new PanelSlot());
        speed.between(-ElectricMotorBlock.MAX_SPEED, ElectricMotorBlock.MAX_SPEED);
        speed.value = DEFAULT_SPEED;
        speed.withCallback(value -> updateGeneratedRotation());
        behaviours.add(speed);
    }

    @Override
    public void initialize() {
        super.initialize();
        if (!hasSource() || getGeneratedSpeed() > getTheoreticalSpeed()) {
            updateGeneratedRotation();
        }
    }

    @Override
    public float getGeneratedSpeed() {
        // No source while stopped, so the network sees the motor only when it can run.
        return running ? convertToDirection(speed.getValue(), getBlockState().getValue(ElectricMotorBlock.FACING)) : 0;
    }

    /** FE drawn per tick at the panel speed: the stress capacity offered, converted at the motor's efficiency. */
    public int consumption() {
        double su = Math.abs(speed.getValue()) * BlockStressValues.getCapacity(getBlockState().getBlock());
        return (int) Math.ceil(su * Energy.FE_PER_SU / Energy.EFFICIENCY);
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide) {
            return;
        }
        boolean canRun = Energy.drawMotorTick(buffer, consumption(), running, START_RESERVE_TICKS);
        if (canRun != running) {
            running = canRun;
            updateGeneratedRotation();
            sendData();
        }
    }

    /** Every face but the shaft takes FE. */
    public IEnergyStorage energy(Direction side) {
        return side == getBlockState().getValue(ElectricMotorBlock.FACING) ? null : buffer;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        buffer.save(tag);
        tag.putBoolean("Running", running);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        buffer.load(tag);
        running = tag.getBoolean("Running");
    }

    /** The speed panel sits on the face opposite the shaft. */
    private static class PanelSlot extends ValueBoxTransform.Sided {
        @Override
        protected Vec3 getSouthLocation() {
            return VecHelper.voxelSpace(8, 8, 15.5);
        }

        @Override
        protected boolean isSideActive(BlockState state, Direction direction) {
            return direction == state.getValue(ElectricMotorBlock.FACING).getOpposite();
        }
    }
}
