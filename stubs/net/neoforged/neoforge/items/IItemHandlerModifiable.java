// Stand-in for NeoForge 1.21.1 net.neoforged.neoforge.items.IItemHandlerModifiable: a plain replacement written from the mod's callers.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
