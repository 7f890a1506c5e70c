/*
 * Adds a cable network's energy to Jade's tooltip in two halves. On the server, appendServerData
 * copies the stored energy, capacity and cable count of the network behind the looked-at cable
 * into the sync tag; on the client, appendTooltip turns that tag into a filled bar and a
 * cable-count line. The Capacity key is the marker that network data was sent.
 */
package com.quaratec.compat.jade;

import com.quaratec.Magnetism;
import com.quaratec.block.CableBlockEntity;
import com.quaratec.energy.Energy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.energy.IEnergyStorage;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;

public enum CableEnergyProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    INSTANCE;

    private static final ResourceLocation UID = Magnetism.id("cable_energy");

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        if (accessor.getBlockEntity() instanceof CableBlockEntity cable) {
            // energy(null) asks for the storage with no side; when it returns no network nothing
            // is written and the tooltip stays empty.
            IEnergyStorage network = cable.energy(null);
            if (network != null) {
                data.putInt("Energy", network.getEnergyStored());
                data.putInt("Capacity", network.getMaxEnergyStored());
                data.putInt("Cables", cable.networkSize());
            }
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.contains("Capacity")) return;
        int energy = data.getInt("Energy");
        // Clamped to at least 1 so an empty-capacity network gives a 0 fill instead of the NaN
        // that 0 over 0 would produce.
        int capacity = Math.max(1, data.getInt("Capacity"));

        IElementHelper helper = IElementHelper.get();
        tooltip.add(helper.progress((float) energy / capacity,
                Component.translatable("jade.magnetism.cable_energy", Energy.format(energy), Energy.format(capacity)),
                helper.progressStyle().color(0xFFE8B83A, 0xFF8A6512),
                BoxStyle.getNestedBox(), true));
        // The cable count is read from the same tag and is only reached once Capacity was present.
        tooltip.add(Component.translatable("jade.magnetism.cable_network", data.getInt("Cables")));
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
