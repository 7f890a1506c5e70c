// Stand-in for Minecraft 1.21.1 SmeltingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A furnace recipe, added by a caller as host data. Stand-in constructor: the game's also takes group, category and experience. */
public record SmeltingRecipe(Ingredient ingredient, ItemStack result, int cookingTime) implements Recipe<SingleRecipeInput> {
    public int getCookingTime() { return cookingTime; }
    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public NonNullList<Ingredient> getIngredients() { return NonNullList.of(Ingredient.EMPTY, ingredient); }
    /** None: there are no vanilla recipe files to decode. */
    @Override public RecipeSerializer<?> getSerializer() { return null; }
    @Override public RecipeType<?> getType() { return RecipeType.SMELTING; }
}
