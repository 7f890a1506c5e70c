/*
 * Describes a machine recipe: a primary ingredient with a count, an optional second ingredient
 * with its count, a list of results and a processing time. It also carries a Kind whose suppliers
 * give its recipe type and serializer. matches checks a two-slot MachineInput, while assemble and
 * getResultItem use only the first result. Serializer builds a JSON map codec with range-checked,
 * defaulted fields and a network stream codec with the same field order, and it tags each decoded
 * recipe with its Kind.
 */
package com.quaratec.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A recipe for a machine.
 *
 * Its {@link Kind} decides the recipe type and serializer. Every recipe has a
 * primary {@linkplain #ingredient ingredient} (input count in {@linkplain #count}),
 * an optional {@linkplain #secondary second ingredient} (count {@linkplain
 * #secondaryCount}), a list of {@linkplain #results outputs} and a
 * {@linkplain #processingTime processing time}.
 */
public class MachineRecipe implements Recipe<MachineInput> {

    private final Kind kind;
    private final Ingredient ingredient;
    /**
     * Minimum number of items the primary stack must hold for matches to succeed.
     */
    private final int count;
    private final Optional<Ingredient> secondary;
    /**
     * Checked only when secondary is present; otherwise it has no effect on matching.
     */
    private final int secondaryCount;
    /**
     * Only the first entry is returned by assemble and getResultItem; an empty list makes both
     * return an empty stack.
     */
    private final List<ChanceResult> results;
    private final int processingTime;

    public MachineRecipe(final Kind kind, final Ingredient ingredient, final int count,
                         final Optional<Ingredient> secondary, final int secondaryCount,
                         final List<ChanceResult> results, final int processingTime) {
        this.kind = kind;
        this.ingredient = ingredient;
        this.count = count;
        this.secondary = secondary;
        this.secondaryCount = secondaryCount;
        this.results = results;
        this.processingTime = processingTime;
    }

    public Ingredient ingredient() { return ingredient; }
    public int count() { return count; }
    public Optional<Ingredient> secondary() { return secondary; }
    public int secondaryCount() { return secondaryCount; }
    public List<ChanceResult> results() { return results; }
    public int processingTime() { return processingTime; }

    // ---- Recipe -------------------------------------------------------

    @Override public boolean matches(final MachineInput input, final Level level) {
        // Example: with count 3, a matching primary stack of 2 fails here. When no secondary
        // ingredient is set, the second slot is never looked at, so any stack there still matches.
        if (!ingredient.test(input.primary()) || input.primary().getCount() < count) return false;
        return secondary.map(s -> s.test(input.secondary()) && input.secondary().getCount() >= secondaryCount)
            .orElse(true);
    }

    @Override public ItemStack assemble(final MachineInput input, final HolderLookup.Provider registry) {
        // Copies the result so the caller can change the output without changing the stored one.
        return results.isEmpty() ? ItemStack.EMPTY : results.get(0).stack().copy();
    }

    @Override public boolean canCraftInDimensions(final int width, final int height) { return true; }

    @Override public ItemStack getResultItem(final HolderLookup.Provider registry) {
        // Returns the stored stack itself rather than a copy.
        return results.isEmpty() ? ItemStack.EMPTY : results.get(0).stack();
    }

    @Override public NonNullList<Ingredient> getIngredients() {
        // Counts are not part of this list, and the primary ingredient always comes first.
        return secondary.map(s -> NonNullList.of(Ingredient.EMPTY, ingredient, s))
            .orElseGet(() -> NonNullList.of(Ingredient.EMPTY, ingredient));
    }

    /**
     * Marks the recipe as special, which vanilla uses to keep it out of the recipe book.
     */
    @Override public boolean isSpecial() { return true; }

    @Override public RecipeSerializer<?> getSerializer() { return kind.serializer.get(); }

    @Override public RecipeType<?> getType() { return kind.type.get(); }

    // ---- serialization ------------------------------------------------

    /** Codecs for one {@link Kind}; every decoded recipe gets that kind. */
    public static class Serializer implements RecipeSerializer<MachineRecipe> {

        private final MapCodec<MachineRecipe> codec;
        private final StreamCodec<RegistryFriendlyByteBuf, MachineRecipe> streamCodec;

        /**
         * The Kind is read through a supplier only when a recipe is decoded, so it need not exist
         * yet when the serializer is constructed.
         */
        public Serializer(final Supplier<Kind> kind, final int defaultProcessingTime) {
            // Only ingredient and results are required. For example, JSON with just those two
            // decodes with count 1, no secondary, secondary_count 1 and defaultProcessingTime.
            // Counts outside 1 to 64 or a processing_time outside 1 to 72000 make decoding fail.
            this.codec = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(MachineRecipe::ingredient),
                Codec.intRange(1, 64).optionalFieldOf("count", 1).forGetter(MachineRecipe::count),
                Ingredient.CODEC_NONEMPTY.optionalFieldOf("secondary").forGetter(MachineRecipe::secondary),
                Codec.intRange(1, 64).optionalFieldOf("secondary_count", 1).forGetter(MachineRecipe::secondaryCount),
                ChanceResult.CODEC.listOf().fieldOf("results").forGetter(MachineRecipe::results),
                Codec.intRange(1, 72000).optionalFieldOf("processing_time", defaultProcessingTime)
                    .forGetter(MachineRecipe::processingTime)
            ).apply(inst, (ing, cnt, sec, scnt, results, time) ->
                new MachineRecipe(kind.get(), ing, cnt, sec, scnt, results, time)));
            // Fields are written and read in the getter order listed here, which must match the
            // constructor lambda's parameter order. Counts travel as plain var-ints, so the JSON
            // ranges are not checked on this path.
            this.streamCodec = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, MachineRecipe::ingredient,
                ByteBufCodecs.VAR_INT, MachineRecipe::count,
                ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), MachineRecipe::secondary,
                ByteBufCodecs.VAR_INT, MachineRecipe::secondaryCount,
                ChanceResult.STREAM_CODEC.apply(ByteBufCodecs.list()), MachineRecipe::results,
                ByteBufCodecs.VAR_INT, MachineRecipe::processingTime,
                (ing, cnt, sec, scnt, results, time) ->
                    new MachineRecipe(kind.get(), ing, cnt, sec, scnt, results, time));
        }

        @Override public MapCodec<MachineRecipe> codec() { return codec; }

        @Override public StreamCodec<RegistryFriendlyByteBuf, MachineRecipe> streamCodec() { return streamCodec; }
    }

    /** The recipe type and serializer of one machine kind. */
    public record Kind(Supplier<RecipeType<MachineRecipe>> type,
                       Supplier<RecipeSerializer<MachineRecipe>> serializer) {}
}
