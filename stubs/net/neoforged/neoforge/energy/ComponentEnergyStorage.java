// Stand-in for NeoForge 1.21.1 ComponentEnergyStorage.
package net.neoforged.neoforge.energy;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

/** Energy kept in an Integer data component of a stack (NeoForge takes any MutableDataComponentHolder). */
public class ComponentEnergyStorage implements IEnergyStorage {
    protected final ItemStack parent;
    protected final DataComponentType<Integer> energyComponent;
    protected final int capacity, maxReceive, maxExtract;

    public ComponentEnergyStorage(ItemStack parent, DataComponentType<Integer> energyComponent, int capacity, int maxReceive, int maxExtract) {
        this.parent = parent;
        this.energyComponent = energyComponent;
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
    }

    public ComponentEnergyStorage(ItemStack parent, DataComponentType<Integer> energyComponent, int capacity, int maxTransfer) {
        this(parent, energyComponent, capacity, maxTransfer, maxTransfer);
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (!canReceive() || toReceive <= 0) return 0;
        int energy = getEnergyStored(), received = Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, toReceive)));
        if (!simulate && received > 0) setEnergy(energy + received);
        return received;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (!canExtract() || toExtract <= 0) return 0;
        int energy = getEnergyStored(), extracted = Math.max(0, Math.min(energy, Math.min(maxExtract, toExtract)));
        if (!simulate && extracted > 0) setEnergy(energy - extracted);
        return extracted;
    }

    @Override public int getEnergyStored() { return Math.max(0, Math.min(capacity, parent.getOrDefault(energyComponent, 0))); }
    @Override public int getMaxEnergyStored() { return capacity; }
    @Override public boolean canExtract() { return maxExtract > 0; }
    @Override public boolean canReceive() { return maxReceive > 0; }
    protected void setEnergy(int energy) { parent.set(energyComponent, Math.max(0, Math.min(capacity, energy))); }
}
