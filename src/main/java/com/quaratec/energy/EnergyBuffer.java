package com.quaratec.energy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * A block entity's FE store. The receive and extract limits bind other blocks, which reach it
 * through the energy capability; the owner itself fills and drains it with {@link #generate} and
 * {@link #consume}, past those limits.
 */
public class EnergyBuffer implements IEnergyStorage {

    /** NBT key of the stored amount; BatteryBlockEntity strips exactly this key from its item. */
    private static final String KEY = "Energy";

    private final int capacity;
    private final int maxReceive;
    private final int maxExtract;
    /** Runs on every change of the stored amount, so the owner is saved. */
    private final Runnable onChanged;
    private int energy;

    public EnergyBuffer(int capacity, int maxReceive, int maxExtract, Runnable onChanged) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.onChanged = onChanged;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        int accepted = Math.max(0, Math.min(Math.min(toReceive, maxReceive), capacity - energy));
        if (!simulate) {
            change(accepted);
        }
        return accepted;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        int given = Math.max(0, Math.min(Math.min(toExtract, maxExtract), energy));
        if (!simulate) {
            change(-given);
        }
        return given;
    }

    /** Adds produced energy up to capacity; an output-only buffer (maxReceive 0) still fills. */
    public void generate(int amount) {
        change(Math.max(0, Math.min(amount, capacity - energy)));
    }

    /** Spends up to what is stored; an input-only buffer (maxExtract 0) still drains. */
    public void consume(int amount) {
        change(-Math.max(0, Math.min(amount, energy)));
    }

    public void setEnergy(int amount) {
        change(Mth.clamp(amount, 0, capacity) - energy);
    }

    private void change(int delta) {
        if (delta != 0) {
            energy += delta;
            onChanged.run();
        }
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }

    public float fillFraction() {
        return capacity > 0 ? (float) energy / capacity : 0f;
    }

    public void save(CompoundTag tag) {
        tag.putInt(KEY, energy);
    }

    /** Restores the saved amount, clamped to capacity; loading is not a change to save again. */
    public void load(CompoundTag tag) {
        energy = Mth.clamp(tag.getInt(KEY), 0, capacity);
    }
}
