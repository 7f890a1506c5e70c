package com.quaratec.energy;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** Thin wrappers over the NeoForge energy capability. */
public final class Energy {

    private Energy() {}

    public static final double FE_PER_SU = 0.25;

    public static final double EFFICIENCY = 0.85;

    /**
     * sideOfTarget is the face of the block at pos that is being queried.
     */
    public static IEnergyStorage storageAt(Level level, BlockPos pos, Direction sideOfTarget) {
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, sideOfTarget);
    }

    /** Push up to max FE from a source storage toward a neighbor. Returns FE moved. */
    public static int push(Level level, BlockPos pos, Direction side, IEnergyStorage from, int max) {
        IEnergyStorage target = storageAt(level, pos.relative(side), side.getOpposite());
        if (target != null && target.canReceive()) {
            // A simulated extract first, so the target is offered only what the source can give.
            int offered = from.extractEnergy(max, true);
            int accepted = target.receiveEnergy(offered, false);
            // Only what the target accepted is actually taken from the source.
            return from.extractEnergy(accepted, false);
        }
        return 0;
    }

    /**
     * Move energy from whichever of two storages is proportionally fuller
     * toward the other, capped at maxTransfer FE. Returns FE moved.
     */
    public static int equalize(IEnergyStorage a, IEnergyStorage b, int maxTransfer) {
        int capA = a.getMaxEnergyStored();
        int capB = b.getMaxEnergyStored();
        // Zero capacity would divide by zero below.
        if (capA <= 0 || capB <= 0) {
            return 0;
        }
        double fracA = (double) a.getEnergyStored() / capA;
        double fracB = (double) b.getEnergyStored() / capB;
        IEnergyStorage source;
        IEnergyStorage sink;
        if (fracA > fracB) {
            source = a;
            sink = b;
        } else {
            source = b;
            sink = a;
        }
        if (!source.canExtract() || !sink.canReceive()) {
            return 0;
        }
        // Half the fill gap times the smaller capacity. At 1000/1000 against 0/1000 that moves
        // 500, leaving both half full. Equal fills give 0.
        int amount = (int) Math.min(maxTransfer, Math.abs(fracA - fracB) * Math.min(capA, capB) / 2.0);
        if (amount <= 0) {
            return 0;
        }
        int accepted = sink.receiveEnergy(source.extractEnergy(amount, true), false);
        return source.extractEnergy(accepted, false);
    }

    /**
     * Draws one tick of a motor's consumption from its buffer and tells whether the motor runs. A
     * stopped motor starts only once reserveTicks ticks of consumption are stored.
     */
    public static boolean drawMotorTick(EnergyBuffer buffer, int need, boolean running, int reserveTicks) {
        // Start only from a charged buffer; once running, just keep the per-tick consumption available.
        int required = running ? need : need * reserveTicks;
        // Zero consumption never counts as able to run, so a block with no capacity stays stopped.
        boolean canRun = need > 0 && buffer.getEnergyStored() >= required;
        if (canRun) {
            // Energy is drawn only while able to run, so a stalled motor keeps charging toward the
            // wind-up reserve.
            buffer.consume(need);
        }
        return canRun;
    }

    /** Compact FE display. */
    public static String format(double fe) {
        // 1,500,000 shows "1.50M", 12,345 shows "12.3k", and anything under 10,000 is a whole
        // number.
        if (fe >= 1_000_000) {
            return String.format("%.2fM", fe / 1_000_000);
        }
        if (fe >= 10_000) {
            return String.format("%.1fk", fe / 1_000);
        }
        return String.format("%.0f", fe);
    }
}
