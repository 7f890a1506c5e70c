// Stand-in host for JEI: runs the mod's JEI plugin against recording registrations; lays out and draws its recipes on request.
package standin;

import java.util.*;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.helpers.*;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class JeiHost {
    public record Info(Object ingredient, List<Component> lines) {}

    public static final List<IRecipeCategory<?>> CATEGORIES = new ArrayList<>();
    private static final Map<RecipeType<?>, List<Object>> RECIPES = new LinkedHashMap<>();
    private static final Map<RecipeType<?>, List<ItemStack>> CATALYSTS = new LinkedHashMap<>();
    public static final List<Info> INFO = new ArrayList<>();

    /** Runs a plugin's three registrations, as JEI does once the client has joined a world (made here if none). */
    public static void load(IModPlugin plugin) {
        if (Minecraft.getInstance().level == null) Minecraft.getInstance().level = new Level(true);
        run(plugin);
    }

    /** Forgets what was registered and runs every plugin again (after a caller changed the recipes). */
    public static void reload() {
        CATEGORIES.clear();
        RECIPES.clear();
        CATALYSTS.clear();
        INFO.clear();
        Launcher.PLUGINS.stream().filter(IModPlugin.class::isInstance).forEach(p -> run((IModPlugin) p));
    }

    /**
     * Only these three plugin hooks run here, in this order; JEI also calls other IModPlugin
     * methods, such as registerItemSubtypes and registerGuiHandlers, which this stub never
     * reaches.
     */
    private static void run(IModPlugin plugin) {
        Registration registration = new Registration();
        plugin.registerCategories(registration);
        plugin.registerRecipes(registration);
        plugin.registerRecipeCatalysts(registration);
    }

    @SuppressWarnings("unchecked")
    public static <T> IRecipeCategory<T> category(RecipeType<T> type) {
        return (IRecipeCategory<T>) CATEGORIES.stream().filter(c -> c.getRecipeType().equals(type)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No category " + type));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> recipes(RecipeType<T> type) { return (List<T>) RECIPES.getOrDefault(type, List.of()); }
    public static List<ItemStack> catalysts(RecipeType<?> type) { return CATALYSTS.getOrDefault(type, List.of()); }

    public static <T> Layout layout(IRecipeCategory<T> category, T recipe) {
        Layout layout = new Layout();
        category.setRecipe(layout, recipe, new IFocusGroup() {});
        return layout;
    }

    /** Lays the recipe out, then records what the category draws for it. */
    public static <T> GuiGraphics draw(IRecipeCategory<T> category, T recipe) {
        GuiGraphics graphics = new GuiGraphics();
        // The last two arguments are the mouse position, which is always 0,0 here, whereas JEI
        // passes the real cursor position.
        category.draw(recipe, layout(category, recipe), graphics, 0, 0);
        return graphics;
    }

    public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public Slot addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role);
            slots.add(slot);
            return slot;
        }

        public List<Slot> slots(RecipeIngredientRole role) { return slots.stream().filter(s -> s.role == role).toList(); }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        private final List<ItemStack> stacks = new ArrayList<>();
        private final List<IRecipeSlotRichTooltipCallback> callbacks = new ArrayList<>();

        Slot(RecipeIngredientRole role) { this.role = role; }
        /**
         * Every ingredient is cast to ItemStack whatever the ingredient type, so a non-item
         * ingredient fails here, whereas JEI accepts any registered ingredient type.
         */
        @Override public <I> Slot addIngredients(IIngredientType<I> type, List<I> list) { list.forEach(i -> addItemStack((ItemStack) i)); return this; }
        @Override public Slot addItemStack(ItemStack stack) { stacks.add(stack); return this; }
        @Override public Slot addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) { callbacks.add(callback); return this; }
        @Override public Slot setStandardSlotBackground() { return this; }
        @Override public Slot setOutputSlotBackground() { return this; }

        public List<ItemStack> stacks() { return stacks; }

        public List<String> tooltip() {
            List<String> lines = new ArrayList<>();
            callbacks.forEach(c -> c.onRichTooltip(this, line -> lines.add(line.getString())));
            return lines;
        }
    }

    /** Drawables take their size; nothing is drawn. */
    private record Drawable(int getWidth, int getHeight) implements IDrawable {
        @Override public void draw(GuiGraphics graphics, int x, int y) {}
    }

    private static final class Registration implements IRecipeCategoryRegistration, IRecipeRegistration,
            IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
        @Override public void addRecipeCategories(IRecipeCategory<?>... categories) { CATEGORIES.addAll(List.of(categories)); }
        @Override public IJeiHelpers getJeiHelpers() { return this; }
        @Override public IGuiHelper getGuiHelper() { return this; }
        @Override public IDrawable createDrawableItemLike(ItemLike item) { return new Drawable(16, 16); }
        @Override public IDrawable getRecipeArrow() { return new Drawable(24, 17); }

        @Override
        public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
            RECIPES.computeIfAbsent(type, t -> new ArrayList<>()).addAll(recipes);
        }

        @Override
        public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... lines) {
            INFO.add(new Info(ingredient, List.of(lines)));
        }

        @Override
        public void addRecipeCatalyst(ItemLike item, RecipeType<?>... types) {
            for (RecipeType<?> t : types) CATALYSTS.computeIfAbsent(t, k -> new ArrayList<>()).add(new ItemStack(item));
        }
    }
}
