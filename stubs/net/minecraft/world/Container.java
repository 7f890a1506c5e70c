// Stand-in for Minecraft 1.21.1 Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    default ItemStack removeItem(int slot, int amount) {
        ItemStack taken = getItem(slot).isEmpty() || amount <= 0 ? ItemStack.EMPTY : getItem(slot).split(amount);
        if (!taken.isEmpty()) setChanged();
        return taken;
    }
    default int getMaxStackSize() { return 99; }
    /**
     * Empty default; the game's Container declares it abstract.
     */
    default void setChanged() {}
}
