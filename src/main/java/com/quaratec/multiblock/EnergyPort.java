package com.quaratec.multiblock;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * A structure block that gives access to the multiblock's energy buffer.
 */
public interface EnergyPort {
    /**
     * Returns the shared buffer as seen from the given side of this block.
     */
    IEnergyStorage structureEnergy(Direction side);
}
