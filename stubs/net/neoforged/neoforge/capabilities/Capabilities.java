// Stand-in for NeoForge 1.21.1 Capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * These are unnamed instances; NeoForge creates each capability from a resource-location name.
 */
public final class Capabilities {
    public static final class EnergyStorage {
        public static final BlockCapability<IEnergyStorage, Direction> BLOCK = new BlockCapability<>();
        public static final ItemCapability<IEnergyStorage, Void> ITEM = new ItemCapability<>();
    }

    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>();
        public static final ItemCapability<IItemHandler, Void> ITEM = new ItemCapability<>();
    }
}
