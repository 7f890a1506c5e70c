/*
 * Shows the progress of a machine's current job as a Jade bar. On the server, a block entity that
 * is a MachineHolder with a job present sends its progress fraction; the client draws the bar only
 * when that value arrived, so an idle machine adds nothing.
 */
package com.quaratec.compat.jade;

import com.quaratec.Magnetism;
import com.quaratec.machine.MachineHolder;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;

/** Progress of the current machine job, for both kinetic and energy-fed blocks. */
public enum MachineProgressProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    INSTANCE;

    private static final ResourceLocation UID = Magnetism.id("machine_progress");

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // The Progress key is written only while a job exists, which is exactly what appendTooltip
        // checks for.
        if (accessor.getBlockEntity() instanceof MachineHolder machine
                && machine.core().currentJob().isPresent()) {
            data.putFloat("Progress", machine.core().progressFraction());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (!accessor.getServerData().contains("Progress")) return;
        float progress = accessor.getServerData().getFloat("Progress");
        IElementHelper helper = IElementHelper.get();
        // The fraction fills the bar directly and, times 100 and rounded, gives the percent text,
        // e.g. 0.456 shows 46.
        tooltip.add(helper.progress(progress,
                Component.translatable("jade.magnetism.progress", Math.round(progress * 100)),
                helper.progressStyle().color(0xFF5CA0D6, 0xFF2E5C85),
                BoxStyle.getNestedBox(), true));
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
