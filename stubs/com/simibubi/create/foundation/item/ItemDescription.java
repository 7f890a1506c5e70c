// Stand-in for Create 6 ItemDescription.
package com.simibubi.create.foundation.item;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.world.item.Item;

public class ItemDescription {
    /** Create's tooltip from "<descriptionId>.tooltip.summary" lines; the mod ships none, so it shows nothing. */
    public static class Modifier implements TooltipModifier {
        public Modifier(Item item, FontHelper.Palette palette) {}
    }
}
