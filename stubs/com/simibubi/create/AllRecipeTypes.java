// Stand-in for Create 6 AllRecipeTypes.
package com.simibubi.create;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

/** Create's recipe types the mod names, registered as create:<id>; callers add their recipes (RecipeManager.addRecipe). */
public enum AllRecipeTypes {
    SPLASHING("splashing");

    private final RecipeType<?> type;

    AllRecipeTypes(String id) {
        ResourceLocation key = ResourceLocation.fromNamespaceAndPath("create", id);
        type = Registry.register(BuiltInRegistries.RECIPE_TYPE, key, RecipeType.simple(key));
    }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> RecipeType<T> getType() { return (RecipeType<T>) type; }
}
