/*
 * Registers the mod's JEI integration: four machine recipe categories, item info pages, the
 * recipes for each category and the blocks that act as catalysts. All four categories share
 * MachineRecipeCategory and differ only in recipe type, machine block and time key. Recipes are
 * read from the client level's recipe manager. The magnetic separation list is extended with
 * Create washing recipes on crushed ores, converted into separation recipes that the mod does not
 * already define.
 */
package com.quaratec.compat.jei;

import com.quaratec.Magnetism;
import com.quaratec.machine.MachineLogic;
import com.quaratec.recipe.MachineRecipe;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;
import com.quaratec.registry.ModRecipes;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ItemLike;

@JeiPlugin
public class MagnetismJeiPlugin implements IModPlugin {

    /**
     * These recipe types link the categories, the recipes and the catalysts registered below. The
     * same constant must be used in all three places so that JEI groups them together.
     */
    public static final RecipeType<RecipeHolder<MachineRecipe>> COIL_WINDING =
            RecipeType.createRecipeHolderType(Magnetism.id("coil_winding"));
    public static final RecipeType<RecipeHolder<MachineRecipe>> MAGNETIC_SEPARATION =
            RecipeType.createRecipeHolderType(Magnetism.id("magnetic_separation"));
    public static final RecipeType<RecipeHolder<MachineRecipe>> MAGNETIZING =
            RecipeType.createRecipeHolderType(Magnetism.id("magnetizing"));
    public static final RecipeType<RecipeHolder<MachineRecipe>> INDUCTION_ALLOYING =
            RecipeType.createRecipeHolderType(Magnetism.id("induction_alloying"));

    @Override
    public ResourceLocation getPluginUid() {
        return Magnetism.id("jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper gui = registration.getJeiHelpers().getGuiHelper();
        // Coil winding and magnetic separation use the time-and-RPM text, while magnetizing and
        // induction alloying show only the time.
        registration.addRecipeCategories(
                new MachineRecipeCategory(COIL_WINDING, ModBlocks.COIL_WINDER.get(), gui,
                        "jei.magnetism.time_rpm"),
                new MachineRecipeCategory(MAGNETIC_SEPARATION, ModBlocks.MAGNETIC_SEPARATOR.get(), gui,
                        "jei.magnetism.time_rpm"),
                new MachineRecipeCategory(MAGNETIZING, ModBlocks.MAGNETIZER.get(), gui,
                        "jei.magnetism.time"),
                new MachineRecipeCategory(INDUCTION_ALLOYING, ModBlocks.INDUCTION_FURNACE.get(), gui,
                        "jei.magnetism.time"));
    }

    /**
     * Adds one info page whose text comes from the key "jei.magnetism.info." followed by the given
     * suffix.
     */
    private static void info(IRecipeRegistration registration, ItemLike item, String key) {
        registration.addIngredientInfo(new ItemStack(item), VanillaTypes.ITEM_STACK,
                Component.translatable("jei.magnetism.info." + key));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Item info pages
        info(registration, ModBlocks.COLLECTOR_MAGNET.get(), "collector_magnet");
        info(registration, ModBlocks.ACTIVE_LIGHTNING_ROD.get(), "active_lightning_rod");
        info(registration, ModBlocks.MAGNETIC_ELEVATOR.get(), "magnetic_elevator");
        info(registration, ModItems.FLOATING_PLATFORM.get(), "floating_platform");
        info(registration, ModBlocks.MAGNETIC_SENSOR.get(), "magnetic_sensor");
        // The electromagnet and both permanent magnet blocks share the "magnet_block" text.
        // Further down, both hand magnets and both magnetite ores likewise share one entry each.
        info(registration, ModBlocks.ELECTROMAGNET.get(), "magnet_block");
        info(registration, ModBlocks.FERRITE_MAGNET_BLOCK.get(), "magnet_block");
        info(registration, ModBlocks.NEODYMIUM_MAGNET_BLOCK.get(), "magnet_block");
        info(registration, ModItems.POLE_PIECE.get(), "pole_piece");
        info(registration, ModItems.HAND_MAGNET.get(), "hand_magnet");
        info(registration, ModItems.NEODYMIUM_HAND_MAGNET.get(), "hand_magnet");
        info(registration, ModBlocks.MAGLEV_RAIL.get(), "maglev_rail");
        info(registration, ModItems.FIELD_METER.get(), "field_meter");
        info(registration, ModItems.FERRITE_INGOT.get(), "ferrite_ingot");
        info(registration, ModBlocks.MAGNETITE_ORE.get(), "magnetite_ore");
        info(registration, ModBlocks.DEEPSLATE_MAGNETITE_ORE.get(), "magnetite_ore");

        // With no client level there is no recipe manager, so the info pages stay registered but
        // all four categories receive no recipes.
        if (Minecraft.getInstance().level == null) {
            return;
        }
        RecipeManager rm = Minecraft.getInstance().level.getRecipeManager();

        registration.addRecipes(COIL_WINDING,
                rm.getAllRecipesFor(ModRecipes.COIL_WINDING.type().get()));
        registration.addRecipes(MAGNETIZING,
                rm.getAllRecipesFor(ModRecipes.MAGNETIZING.type().get()));
        registration.addRecipes(INDUCTION_ALLOYING,
                rm.getAllRecipesFor(ModRecipes.INDUCTION_ALLOYING.type().get()));

        // Magnetic Separation: own recipes + synthetic entries from Create washing recipes
        List<RecipeHolder<MachineRecipe>> separation =
                new ArrayList<>(rm.getAllRecipesFor(ModRecipes.MAGNETIC_SEPARATION.type().get()));
        // The helper is given the mod's own separation recipes before the synthetic ones are
        // appended. Duplicates are therefore checked only against the mod's recipes, not between
        // washing recipes.
        separation.addAll(washingAsSeparation(rm, separation));
        registration.addRecipes(MAGNETIC_SEPARATION, separation);
    }

    /** Create washing recipes on crushed ores, presented as magnetic separation recipes. */
    private static List<RecipeHolder<MachineRecipe>> washingAsSeparation(
            RecipeManager rm, List<RecipeHolder<MachineRecipe>> own) {
        // Each splashing recipe is kept only if the first item of its first ingredient is in the
        // crushed-ores tag and no own separation recipe already accepts that item.
        List<RecipeHolder<MachineRecipe>> list = new ArrayList<>();
        net.minecraft.world.item.crafting.RecipeType<SplashingRecipe> splashing = AllRecipeTypes.SPLASHING.getType();
        for (RecipeHolder<SplashingRecipe> holder : rm.getAllRecipesFor(splashing)) {
            // Only the first ingredient is read, and only its first matching item decides both the
            // tag check and the duplicate check.
            Ingredient ing = holder.value().getIngredients().get(0);
            ItemStack[] items = ing.getItems();
            if (items.length == 0 || !items[0].is(MachineLogic.CRUSHED_ORES)) {
                continue;
            }
            // Skip if the plain machine already lists this ingredient
            if (own.stream().anyMatch(r -> r.value().ingredient().test(items[0]))) {
                continue;
            }
            // The washing recipe id is folded into a single path. For example, namespace "create"
            // with path "a/b" becomes "separation/create/a_b" under Magnetism.id, which keeps
            // synthetic ids distinct from each other.
            ResourceLocation id = Magnetism.id("separation/" + holder.id().getNamespace()
                    + "/" + holder.id().getPath().replace('/', '_'));
            // The synthetic recipe takes one of the washing ingredient, has no secondary input
            // (secondary count 1), uses results from MachineLogic.boosted and lasts 150 ticks,
            // shown as 7.5 seconds.
            list.add(new RecipeHolder<>(id, new MachineRecipe(ModRecipes.MAGNETIC_SEPARATION, ing,
                    1, Optional.empty(), 1, MachineLogic.boosted(holder.value()), 150)));
        }
        return list;
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(ModBlocks.COIL_WINDER.get(), COIL_WINDING);
        registration.addRecipeCatalyst(ModBlocks.MAGNETIC_SEPARATOR.get(), MAGNETIC_SEPARATION);
        registration.addRecipeCatalyst(ModBlocks.MAGNETIZER.get(), MAGNETIZING);
        // The induction furnace is also listed as a catalyst for vanilla smelting, so it appears
        // on JEI's furnace recipe pages too.
        registration.addRecipeCatalyst(ModBlocks.INDUCTION_FURNACE.get(), INDUCTION_ALLOYING,
                RecipeTypes.SMELTING);
    }
}
