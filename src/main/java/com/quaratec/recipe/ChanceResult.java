package com.quaratec.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * One output of a machine recipe: a stack that comes out with the given chance
 * (1 or more means always).
 */
public record ChanceResult(ItemStack stack, float chance) {

    /** JSON form: {@code {"item": {"id": ..., "count": ...}, "chance": 0.5}}; the chance defaults to 1. */
    public static final Codec<ChanceResult> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            // ItemStack.CODEC refuses empty stacks, which could not be sent to clients.
            ItemStack.CODEC.fieldOf("item").forGetter(ChanceResult::stack),
            Codec.FLOAT.optionalFieldOf("chance", 1.0F).forGetter(ChanceResult::chance)
    ).apply(inst, ChanceResult::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, ChanceResult> STREAM_CODEC = StreamCodec.composite(
            ItemStack.STREAM_CODEC, ChanceResult::stack,
            ByteBufCodecs.FLOAT, ChanceResult::chance,
            ChanceResult::new);

    /**
     * Rolls this result. The stack is always a fresh copy, since callers insert it into
     * handlers that keep the instance they are given.
     */
    public ItemStack roll(RandomSource random) {
        return chance >= 1.0F || random.nextFloat() < chance ? stack.copy() : ItemStack.EMPTY;
    }
}
