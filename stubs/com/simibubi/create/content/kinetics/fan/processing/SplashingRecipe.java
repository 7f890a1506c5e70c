// Stand-in for Create 6 SplashingRecipe.
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Create's bulk washing recipe: one ingredient, rolled results. Create ships these as data; the
 * stand-in loads none (no serializer), so a caller builds one and adds it to the recipe manager.
 */
public class SplashingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final List<ProcessingOutput> results;

    public SplashingRecipe(Ingredient ingredient, List<ProcessingOutput> results) {
        this.ingredient = ingredient;
        this.results = List.copyOf(results);
    }

    public List<ProcessingOutput> getRollableResults() { return results; }
    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider r) { return getResultItem(r).copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider r) { return results.isEmpty() ? ItemStack.EMPTY : results.get(0).getStack(); }
    @Override public NonNullList<Ingredient> getIngredients() { return NonNullList.of(Ingredient.EMPTY, ingredient); }
    /**
     * Gives null in this stub, so these recipes have no serializer to load them from data or sync
     * them; Create's class returns the splashing serializer registered for its type.
     */
    @Override public RecipeSerializer<?> getSerializer() { return null; }
    @Override public RecipeType<?> getType() { return AllRecipeTypes.SPLASHING.getType(); }
}
