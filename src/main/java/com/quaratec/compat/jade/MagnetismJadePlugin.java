/*
 * Registers each of the mod's Jade providers on both sides. Server data providers are bound to the
 * block entity classes and the item entity class, so the server fills the sync tag, while
 * components are bound to the block classes and the item entity class, so the client draws from
 * that tag; each provider shows nothing unless both halves are registered. One progress provider
 * serves both kinetic and powered machines.
 */
package com.quaratec.compat.jade;

import com.quaratec.block.CableBlock;
import com.quaratec.block.CableBlockEntity;
import com.quaratec.machine.KineticMachineBlock;
import com.quaratec.machine.KineticMachineBlockEntity;
import com.quaratec.machine.PoweredMachineBlock;
import com.quaratec.machine.PoweredMachineBlockEntity;

import net.minecraft.world.entity.item.ItemEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin("magnetism")
public class MagnetismJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerEntityDataProvider(MagnetizingProvider.INSTANCE, ItemEntity.class);
        registration.registerBlockDataProvider(MachineProgressProvider.INSTANCE, KineticMachineBlockEntity.class);
        registration.registerBlockDataProvider(MachineProgressProvider.INSTANCE, PoweredMachineBlockEntity.class);
        registration.registerBlockDataProvider(CableEnergyProvider.INSTANCE, CableBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(MagnetizingProvider.INSTANCE, ItemEntity.class);
        registration.registerBlockComponent(MachineProgressProvider.INSTANCE, KineticMachineBlock.class);
        registration.registerBlockComponent(MachineProgressProvider.INSTANCE, PoweredMachineBlock.class);
        registration.registerBlockComponent(CableEnergyProvider.INSTANCE, CableBlock.class);
    }
}
