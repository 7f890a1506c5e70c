// Stand-in for Create 6 WrenchItem.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.item.Item;

public class WrenchItem extends Item {
    /**
     * No use action here.
     */
    public WrenchItem(Properties properties) { super(properties); }
}
