/*
 * Reports in Jade how far a dropped item has been magnetized. The server copies the progress and
 * rate kept in the item entity's persistent data, only for items Magnetization accepts; the client
 * then shows either a hint with the minimum field needed or, once progress is above zero, a
 * percentage bar with an estimated time left.
 */
package com.quaratec.compat.jade;

import com.quaratec.Magnetism;
import com.quaratec.magnet.Magnetization;
import com.quaratec.magnet.Polarity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;

public enum MagnetizingProvider implements IEntityComponentProvider, IServerDataProvider<EntityAccessor> {

    INSTANCE;

    private static final ResourceLocation UID = Magnetism.id("magnetizing");
    private static final String PROGRESS = "Progress", RATE = "Rate";

    @Override
    public void appendServerData(CompoundTag data, EntityAccessor accessor) {
        Entity entity = accessor.getEntity();
        // Returning before writing anything leaves the tooltip empty for items that cannot be
        // magnetized; absent persistent keys read as 0, which shows the hint.
        if (!(entity instanceof ItemEntity item) || !Magnetization.canMagnetize(item.getItem())) return;
        CompoundTag persistent = item.getPersistentData();
        data.putFloat(PROGRESS, persistent.getFloat(Magnetization.PROGRESS_KEY));
        data.putFloat(RATE, persistent.getFloat(Magnetization.RATE_KEY));
    }

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.contains(PROGRESS)) return;
        float progress = data.getFloat(PROGRESS);
        if (progress <= 0f) {
            // Not magnetizing yet: only show that the item can be magnetized.
            tooltip.add(Component.translatable("jade.magnetism.magnetizable",
                    String.format("%.1f", Magnetization.MIN_FIELD)));
            return;
        }
        // The ratio is the share of Magnetization.WORK already done and fills the bar.
        float ratio = progress / Magnetization.WORK;
        // The rate is floored at 0.01 so a zero or stalled rate gives a long but finite time
        // instead of dividing by zero.
        float rate = Math.max(data.getFloat(RATE), 0.01f);
        // Remaining work over the rate gives ticks, and dividing by 20 ticks a second gives
        // seconds; 60 left at rate 0.5 is 120 ticks, shown as 6.0.
        float seconds = (Magnetization.WORK - progress) / rate / 20f;
        Component text = Component.translatable("jade.magnetism.magnetizing",
                Math.round(ratio * 100), String.format("%.1f", seconds));

        IElementHelper helper = IElementHelper.get();
        // OR-ing in 0xFF000000 forces full alpha onto the polarity colours so the bar is opaque
        // whatever alpha bits rgb carries.
        tooltip.add(helper.progress(ratio, text,
                helper.progressStyle().color(0xFF000000 | Polarity.SOUTH.rgb(), 0xFF000000 | Polarity.NORTH.rgb()),
                BoxStyle.getNestedBox(), true));
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
