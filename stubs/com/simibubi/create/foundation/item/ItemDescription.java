// Stand-in for Create 6 ItemDescription.
package com.simibubi.create.foundation.item;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class ItemDescription {
    /** Adds the item's "<descriptionId>.tooltip.summary" line where the lang file has one, else nothing. */
    public static class Modifier implements TooltipModifier {
        private final Item item;
        private final FontHelper.Palette palette;

        public Modifier(Item item, FontHelper.Palette palette) {
            this.item = item;
            this.palette = palette;
        }

        @Override
        public void modify(ItemTooltipEvent context) {
            String key = item.getDescriptionId() + ".tooltip.summary";
            // Adds only the summary line; Create's modifier shows a hold-Shift prompt and the full
            // description.
            if (Language.getInstance().has(key)) context.getToolTip().add(Component.translatable(key).withStyle(palette.primary()));
        }
    }
}
