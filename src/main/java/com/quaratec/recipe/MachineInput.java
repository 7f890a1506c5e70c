package com.quaratec.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * Two-slot recipe input shared by every {@link com.quaratec.recipe.MachineRecipe}:
 * index 0 is the primary stack, any other index the {@linkplain #secondary secondary} one.
 */
public record MachineInput(ItemStack primary, ItemStack secondary) implements RecipeInput {

    /**
     * Any index other than 0, including out-of-range ones, returns the secondary stack.
     */
    @Override public ItemStack getItem(final int index) { return index == 0 ? primary : secondary; }
    @Override public int size() { return 2; }
}
