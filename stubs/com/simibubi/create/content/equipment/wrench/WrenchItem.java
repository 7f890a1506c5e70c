// Stand-in for Create 6 com.simibubi.create.content.equipment.wrench.WrenchItem: a plain replacement written from the mod's callers.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.item.Item;

public class WrenchItem extends Item {
    public WrenchItem(Properties properties) {
        super(properties);
    }
}
