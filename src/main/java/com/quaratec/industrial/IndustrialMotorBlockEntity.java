package com.quaratec.industrial;

import com.quaratec.energy.Energy;
import com.quaratec.energy.EnergyBuffer;
import com.quaratec.fx.Fx;
import com.quaratec.multiblock.EnergyPort;
import com.quaratec.registry.ModSounds;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * An {@link EnergyPort} rotational {@link GeneratingKineticBlockEntity} (the industrial
 * electric motor). It pulls structure energy and produces kinetic rotation on its shaft.
 *
 * <p>It calls {@code updateGeneratedRotation()} when its running state or target speed
 * changes and lets Create's network recompute the rest.</p>
 */
public class IndustrialMotorBlockEntity extends GeneratingKineticBlockEntity implements EnergyPort {

    /** Energy-to-stress conversion efficiency. */
    public static final double EFFICIENCY = 0.92;

    public static final int CAPACITY = 200_000;

    /**
     * Max FE accepted per insert.
     */
    public static final int MAX_INPUT = 16_384;

    /**
     * Wind-up: the buffer must hold {@code START_RESERVE_TICKS * consumption()} FE
     * before the motor starts.
     */
    private static final int START_RESERVE_TICKS = 10;

    /**
     * Receive-only buffer. Energy leaves it only through consume in tick.
     */
    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, MAX_INPUT, 0, this::setChanged);

    /** The signed shaft speed it tries to reach, clamped to +/-256. */
    private int targetSpeed = 64;

    /** True once charged and rotating; false while winding up or unpowered. */
    private boolean running;

    public IndustrialMotorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Changes the target speed by delta, never landing on zero, and reports it to the player. */
    public void adjustSpeed(int delta, Player player) {
        // Clamped to ±256. If the sum would land on zero, the speed jumps to delta instead. For
        // example, 8 with delta −8 becomes −8, so it flips direction rather than stopping.
        int next = Mth.clamp(targetSpeed + delta, -256, 256);
        if (next != 0) {
            targetSpeed = next;
        } else {
            targetSpeed = delta;
        }
        // Order: mark the block dirty, re-seat the rotation on the kinetic network, then sync
        // clients.
        setChanged();
        updateGeneratedRotation();
        sendData();
        player.displayClientMessage(
                Component.translatable("message.magnetism.motor_speed", targetSpeed), true);
    }

    /** Re-seat the rotation on load if there is no source or the generated speed exceeds the network's. */
    @Override
    public void initialize() {
        super.initialize();
        // A generated speed above the network's speed means the motor is not the current source,
        // so it is re-seated.
        if (!hasSource() || getGeneratedSpeed() > getTheoreticalSpeed()) {
            updateGeneratedRotation();
        }
    }

    @Override
    public float getGeneratedSpeed() {
        // Reporting zero while not running means the network sees no source during wind-up or
        // without power.
        if (!running) {
            return 0;
        }
        // The sign is adjusted for the facing, so one target speed turns the same way whatever the
        // orientation.
        return convertToDirection(targetSpeed,
                getBlockState().getValue(LargeKineticBlock.HORIZONTAL_FACING));
    }

    /** FE consumed per tick at the target speed. */
    public int consumption() {
        // Based on the block's registered stress capacity, not its impact. For example, speed 64
        // with capacity 16 gives 1024 SU.
        double suCost = Math.abs(targetSpeed) * BlockStressValues.getCapacity(getBlockState().getBlock());
        // Rounded up. 1024 × 0.25 / 0.92 = 278.26, so 279 FE/t, and the wind-up then needs 2790
        // FE.
        return (int) Math.ceil((suCost * Energy.FE_PER_SU) / EFFICIENCY);
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide) {
            return;
        }

        boolean canRun = Energy.drawMotorTick(buffer, consumption(), running, START_RESERVE_TICKS);

        // The network is updated only on a state change, not every tick.
        if (canRun != running) {
            running = canRun;
            updateGeneratedRotation();
            sendData();
        }
    }

    /** Hum and spark while actually rotating. */
    @Override
    public void tickAudio() {
        super.tickAudio();
        float absSpeed = Math.abs(getSpeed());
        // Stays quiet during wind-up even if the network is turning the shaft.
        if (!running || absSpeed == 0 || level == null) {
            return;
        }

        RandomSource random = level.random;
        Vec3 center = Vec3.atCenterOf(worldPosition);
        if (random.nextInt(45) == 0) {
            Fx.local(level, center, ModSounds.ELECTRIC_HUM.get(), 0.6F, 0.6F + absSpeed / 256.0F * 0.7F);
        }
        // About 1 tick in 40, two sparks at a time.
        if (random.nextInt(40) == 0) {
            Fx.sparks(level, center, 1.5, random, 2);
        }
    }

    @Override
    public IEnergyStorage structureEnergy(Direction side) {
        // Every side feeds the same buffer.
        return buffer;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        tooltip.add(Component.literal("    ")
                .append(Component.translatable("goggles.magnetism.consuming", Energy.format(consumption()))
                        .withStyle(ChatFormatting.AQUA)));
        if (!running) {
            tooltip.add(Component.literal("    ")
                    .append(Component.translatable("goggles.magnetism.no_power").withStyle(ChatFormatting.RED)));
        }
        // Returning true makes the tooltip show.
        return true;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        buffer.save(tag);
        tag.putInt("TargetSpeed", targetSpeed);
        // Running is stored so clients and reloads see the state before the next server tick
        // recomputes it.
        tag.putBoolean("Running", running);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        buffer.load(tag);
        // Tags without the key fall back to 64, matching the field's initial value.
        targetSpeed = tag.contains("TargetSpeed") ? tag.getInt("TargetSpeed") : 64;
        running = tag.getBoolean("Running");
    }
}
