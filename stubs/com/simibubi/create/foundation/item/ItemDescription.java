// Stand-in for Create 6 com.simibubi.create.foundation.item.ItemDescription: a plain replacement written from the mod's callers.
package com.simibubi.create.foundation.item;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.world.item.Item;

public class ItemDescription {
    /** Create's tooltip from "<descriptionId>.tooltip.summary" lines; the mod ships none, so it only records. */
    public static class Modifier implements TooltipModifier {
        public final Item item;
        public final FontHelper.Palette palette;

        public Modifier(Item item, FontHelper.Palette palette) {
            this.item = item;
            this.palette = palette;
        }
    }
}
