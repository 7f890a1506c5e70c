/*
 * Wraps another item handler so automation can take items out but never put them in. Slot counts,
 * stacks, limits and extraction all pass through to the inner handler, while insertion is refused.
 */
package com.quaratec.block;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/** A view of an item handler that automation may take from but never put into. */
public class ExtractOnlyItemHandler implements IItemHandler {

    private final IItemHandler inner;

    public ExtractOnlyItemHandler(IItemHandler inner) {
        this.inner = inner;
    }

    @Override
    public int getSlots() {
        return inner.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inner.getStackInSlot(slot);
    }

    /**
     * Returning the whole stack tells the caller that nothing went in, whether simulate is set or
     * not.
     */
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Everything offered comes back untouched.
        return stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return inner.extractItem(slot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inner.getSlotLimit(slot);
    }

    /**
     * Reporting every stack as invalid matches the refusal in insertItem.
     */
    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return false;
    }
}
