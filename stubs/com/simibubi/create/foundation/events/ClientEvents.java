// Stand-in for Create 6 ClientEvents: only its item tooltip listener.
package com.simibubi.create.foundation.events;

import com.simibubi.create.foundation.item.TooltipModifier;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class ClientEvents {
    /** Hands each tooltip to the item's registered modifier, after the item's own hover text. */
    public static void addToItemTooltip(ItemTooltipEvent event) {
        TooltipModifier modifier = TooltipModifier.REGISTRY.get(event.getItemStack().getItem());
        if (modifier != null) modifier.modify(event);
    }
}
