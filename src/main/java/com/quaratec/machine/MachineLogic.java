package com.quaratec.machine;

import com.quaratec.recipe.ChanceResult;
import com.quaratec.recipe.MachineInput;
import com.quaratec.recipe.MachineRecipe;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;

/**
 * How a powered machine decides what it produces from what sits in its slots.
 */
public interface MachineLogic {

    /** Work to do for these inputs, or empty. */
    Optional<MachineCore.Job> findJob(Level level, ItemStack primary, ItemStack secondary);

    /** Whether a slot will take this kind of stack. */
    boolean accepts(Level level, ItemStack stack, int slot);

    /** Try this logic first, then the given one. */
    default MachineLogic orElse(MachineLogic fallback) {
        // Captured so the wrapper's methods call this logic rather than the wrapper itself, which
        // would recurse.
        MachineLogic first = this;
        return new MachineLogic() {
            @Override
            public Optional<MachineCore.Job> findJob(Level level, ItemStack primary, ItemStack secondary) {
                Optional<MachineCore.Job> job = first.findJob(level, primary, secondary);
                // The fallback is asked only when this logic finds nothing, so a job from this
                // logic always wins.
                return job.isPresent() ? job : fallback.findJob(level, primary, secondary);
            }

            @Override
            public boolean accepts(Level level, ItemStack stack, int slot) {
                // A slot takes a stack that either logic accepts, even if only the fallback could
                // process it.
                return first.accepts(level, stack, slot) || fallback.accepts(level, stack, slot);
            }
        };
    }

    /** A machine with no job of its own that accepts nothing. */
    MachineLogic NONE = new MachineLogic() {
        @Override
        public Optional<MachineCore.Job> findJob(Level level, ItemStack primary, ItemStack secondary) {
            return Optional.empty();
        }

        @Override
        public boolean accepts(Level level, ItemStack stack, int slot) {
            return false;
        }
    };

    /** Jobs defined as {@link MachineRecipe}s of the given kind. */
    static MachineLogic recipes(MachineRecipe.Kind kind) {
        return new MachineLogic() {
            @Override
            public Optional<MachineCore.Job> findJob(Level level, ItemStack primary, ItemStack secondary) {
                MachineInput input = new MachineInput(primary, secondary);
                // A recipe without a secondary ingredient yields a secondary count of zero, so its
                // job never uses the second slot.
                return level.getRecipeManager()
                        .getAllRecipesFor(kind.type().get()).stream()
                        .map(RecipeHolder::value)
                        .filter(r -> r.matches(input, level))
                        // Prefer the more specific recipe when both could apply.
                        .max(Comparator.comparing(r -> r.secondary().isPresent()))
                        .map(r -> new MachineCore.Job(
                                r.count(),
                                r.secondary().isPresent() ? r.secondaryCount() : 0,
                                r.results(),
                                r.processingTime()));
            }

            @Override
            public boolean accepts(Level level, ItemStack stack, int slot) {
                // A stack is accepted if any recipe of the kind could use it, whatever the other
                // slot holds.
                for (RecipeHolder<MachineRecipe> holder : level.getRecipeManager().getAllRecipesFor(kind.type().get())) {
                    // Slot 0 tests the primary ingredient. Any other slot tests the secondary
                    // ingredient, which a recipe without one never matches.
                    boolean fits = slot == MachineCore.PRIMARY
                            ? holder.value().ingredient().test(stack)
                            : holder.value().secondary().filter(s -> s.test(stack)).isPresent();

                    if (fits) {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    /**
     * Vanilla smelting recipes, run {@code speedup} times faster than their
     * usual cooking time (at least one step).
     */
    static MachineLogic smelting(int speedup) {
        return new MachineLogic() {
            @Override
            public Optional<MachineCore.Job> findJob(Level level, ItemStack primary, ItemStack secondary) {
                return level.getRecipeManager()
                        .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(primary), level)
                        .map(holder -> {
                            SmeltingRecipe recipe = holder.value();
                            ItemStack result = recipe.getResultItem(level.registryAccess());
                            // Uses one input item, never touches the second slot, and the result
                            // always drops. Cooking time uses integer division: 200 at speedup 3
                            // gives 66, and 2 at speedup 4 gives 0, raised to 1. speedup must not
                            // be zero.
                            return new MachineCore.Job(
                                    1, 0,
                                    List.of(new ChanceResult(result, 1.0F)),
                                    Math.max(1, recipe.getCookingTime() / speedup));
                        });
            }

            @Override
            public boolean accepts(Level level, ItemStack stack, int slot) {
                // Smeltables go only into slot 0.
                return slot == MachineCore.PRIMARY
                        && level.getRecipeManager()
                                .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(stack), level)
                                .isPresent();
            }
        };
    }

    /** Crushed ores, which the separator can wash clean. Create's tag. */
    TagKey<Item> CRUSHED_ORES = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("create", "crushed_raw_materials"));

    /**
     * Create's splashing (washing) recipes, for crushed ores only, with the
     * yields raised by {@link #boosted}. Every job takes {@code processingTime}.
     */
    static MachineLogic separatedWashing(int processingTime) {
        return new MachineLogic() {
            @Override
            public Optional<MachineCore.Job> findJob(Level level, ItemStack primary, ItemStack secondary) {
                return washing(level, primary).map(recipe ->
                        new MachineCore.Job(1, 0, boosted(recipe), processingTime));
            }

            @Override
            public boolean accepts(Level level, ItemStack stack, int slot) {
                return slot == MachineCore.PRIMARY && washing(level, stack).isPresent();
            }
        };
    }

    static Optional<SplashingRecipe> washing(Level level, ItemStack stack) {
        // Items outside the tag are refused even when a splashing recipe exists for them.
        if (!stack.is(CRUSHED_ORES)) {
            return Optional.empty();
        }

        RecipeType<SplashingRecipe> type = AllRecipeTypes.SPLASHING.getType();
        return level.getRecipeManager().getRecipeFor(type, new SingleRecipeInput(stack), level)
                .map(RecipeHolder::value);
    }

    /**
     * The recipe's own rolls with each count raised by a third (rounded up,
     * capped at the stack size); chances stay as they are.
     */
    static List<ChanceResult> boosted(SplashingRecipe recipe) {
        List<ChanceResult> results = new ArrayList<>();

        for (ProcessingOutput output : recipe.getRollableResults()) {
            // Copied so setCount leaves the recipe's own output untouched.
            ItemStack stack = output.getStack().copy();
            // The int count is scaled in double: 1 becomes 2, 3 becomes 4, 48 becomes 64, and 64
            // becomes 86, capped at 64.
            stack.setCount(Math.min(stack.getMaxStackSize(),
                    (int) Math.ceil(stack.getCount() * 4 / 3.0)));
            results.add(new ChanceResult(stack, output.getChance()));
        }

        return results;
    }
}
