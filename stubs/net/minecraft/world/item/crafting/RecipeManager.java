// Stand-in for Minecraft 1.21.1 RecipeManager.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;

/** Every data/<ns>/recipe/<path>.json on the classpath, loaded on first use (after registration), plus what addRecipe adds. */
public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final Map<ResourceLocation, RecipeHolder<?>> byKey = new LinkedHashMap<>();
    private boolean loaded;

    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> list = new ArrayList<>();
        for (RecipeHolder<?> holder : getRecipes()) if (holder.value().getType() == type) list.add(cast(holder));
        return list;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        // This stub has no empty-input check. The game returns no recipe at once when the input's
        // isEmpty() is true, while this stub still tests each recipe, so a recipe whose ingredient
        // accepts an empty stack can match.
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { load(); return Optional.ofNullable(byKey.get(id)); }

    public Collection<RecipeHolder<?>> getRecipes() { load(); return byKey.values(); }

    /** Stand-in: adds host data the project does not ship (a vanilla smelting or Create splashing recipe). */
    public void addRecipe(RecipeHolder<?> holder) { load(); byKey.put(holder.id(), holder); }

    /** Stand-in: decodes one recipe JSON through the serializer registered under its "type". */
    public static DataResult<Recipe<?>> decode(JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("type")) return DataResult.error(() -> "Recipe has no type: " + json);
        JsonObject obj = json.getAsJsonObject();
        ResourceLocation type = ResourceLocation.tryParse(obj.get("type").getAsString());
        RecipeSerializer<?> serializer = type == null ? null : BuiltInRegistries.RECIPE_SERIALIZER.get(type);
        if (serializer == null) return DataResult.error(() -> "Unknown recipe serializer " + obj.get("type"));
        // neoforge:conditions is never evaluated here, so a recipe the game would skip because its
        // conditions fail still loads.
        return serializer.codec().decodeMap(obj).map(recipe -> (Recipe<?>) recipe);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> RecipeHolder<T> cast(RecipeHolder<?> holder) { return (RecipeHolder<T>) holder; }

    private void load() {
        if (loaded) return;
        loaded = true;
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory("recipe", files);
        files.forEach((id, json) -> {
            try {
                DataResult<Recipe<?>> recipe = decode(json);
                if (recipe.isError()) LOGGER.error("Parsing error loading recipe {}: {}", id, recipe.error().get().message());
                else byKey.put(id, new RecipeHolder<>(id, recipe.getOrThrow()));
            } catch (RuntimeException e) { LOGGER.error("Parsing error loading recipe {}", id, e); }
        });
    }
}
