/*
 * Shows one machine recipe type in JEI by placing its input and output slots and drawing an arrow
 * and a processing-time line. The plugin builds one instance per machine, giving each its own
 * recipe type, machine block and translation key for the time text. JEI calls setRecipe to lay out
 * the slots for each recipe, then draw to paint the arrow and the time. Outputs with a chance
 * below one get an extra tooltip line showing the percentage.
 */
package com.quaratec.compat.jei;

import com.quaratec.recipe.ChanceResult;
import com.quaratec.recipe.MachineRecipe;

import java.util.Arrays;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.ItemLike;

/** Generic JEI category for magnet-line machine recipes: inputs → outputs with time/RPM. */
public class MachineRecipeCategory implements IRecipeCategory<RecipeHolder<MachineRecipe>> {

    /**
     * The layout area is 168 by 44. The arrow sits at x=48, between the input slots at x=4 and
     * x=24 and the outputs. The four possible outputs land at x=80, 102, 124 and 146.
     */
    private static final int WIDTH = 168;
    private static final int HEIGHT = 44;
    private static final int ARROW_X = 48;
    private static final int FIRST_OUTPUT_X = 80;
    private static final int OUTPUT_SPACING = 22;

    private final RecipeType<RecipeHolder<MachineRecipe>> type;
    private final Component title;
    private final IDrawable icon;
    private final IDrawable arrow;
    /**
     * This translation key receives the processing time in seconds as its only argument. The
     * plugin passes either a time key or a time-and-RPM key.
     */
    private final String timeKey;

    /**
     * The title is the machine item's own description and the icon is drawn from the machine, so
     * categories differ only by their constructor arguments.
     */
    public MachineRecipeCategory(RecipeType<RecipeHolder<MachineRecipe>> type, ItemLike machine,
                                 IGuiHelper gui, String timeKey) {
        this.type = type;
        this.title = machine.asItem().getDescription();
        this.icon = gui.createDrawableItemLike(machine);
        this.arrow = gui.getRecipeArrow();
        this.timeKey = timeKey;
    }

    @Override public RecipeType<RecipeHolder<MachineRecipe>> getRecipeType() { return type; }
    @Override public Component getTitle() { return title; }
    @Override public IDrawable getIcon() { return icon; }
    @Override public int getWidth() { return WIDTH; }
    @Override public int getHeight() { return HEIGHT; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MachineRecipe> holder, IFocusGroup focuses) {
        // Inputs are expanded into every matching stack with the recipe's count applied, so JEI
        // cycles through all the variants.
        MachineRecipe r = holder.value();

        // Primary ingredient (count shown inline)
        builder.addSlot(RecipeIngredientRole.INPUT, 4, 8)
                .setStandardSlotBackground()
                .addIngredients(VanillaTypes.ITEM_STACK, withCount(r.ingredient(), r.count()));

        // Optional secondary ingredient
        r.secondary().ifPresent(aux -> builder.addSlot(RecipeIngredientRole.INPUT, 24, 8)
                .setStandardSlotBackground()
                .addIngredients(VanillaTypes.ITEM_STACK, withCount(aux, r.secondaryCount())));

        // Results with chance info in tooltip
        List<ChanceResult> results = r.results();
        // Only the first four results get slots; any further results are not shown, since four
        // slots already reach x=146 in the 168-wide area.
        for (int i = 0; i < results.size() && i < 4; i++) {
            ChanceResult cr = results.get(i);
            IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.OUTPUT,
                            FIRST_OUTPUT_X + i * OUTPUT_SPACING, 8)
                    .setOutputSlotBackground()
                    .addItemStack(cr.stack());
            // Guaranteed results get no tooltip. A chance of 0.25 gives Math.round(25.0) = 25,
            // which is passed to the chance translation key.
            if (cr.chance() < 1.0f) {
                slot.addRichTooltipCallback((view, tip) ->
                        tip.add(Component.translatable("jei.magnetism.chance",
                                        Math.round(cr.chance() * 100))
                                .withStyle(ChatFormatting.GOLD)));
            }
        }
    }

    /**
     * Each stack the ingredient matches is copied with the given count. An ingredient that matches
     * nothing yields an empty list, which leaves the slot empty.
     */
    private static List<ItemStack> withCount(Ingredient ing, int count) {
        return Arrays.stream(ing.getItems()).map(s -> s.copyWithCount(count)).toList();
    }

    @Override
    public void draw(RecipeHolder<MachineRecipe> holder, IRecipeSlotsView slots,
                     GuiGraphics graphics, double mouseX, double mouseY) {
        arrow.draw(graphics, ARROW_X, 9);
        // Processing time is in ticks at 20 per second, so 150 ticks becomes 7.5 and is formatted
        // to one decimal place as "7.5".
        float seconds = holder.value().processingTime() / 20.0f;
        Component time = Component.translatable(timeKey, String.format("%.1f", seconds));
        Minecraft mc = Minecraft.getInstance();
        // The colour is opaque grey in ARGB and drawn without shadow at y=32, below the slot row
        // at y=8.
        graphics.drawString(mc.font, time, 4, 32, 0xFF808080, false);
    }
}
