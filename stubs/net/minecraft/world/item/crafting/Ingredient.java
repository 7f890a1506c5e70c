// Stand-in for Minecraft 1.21.1 Ingredient.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/** Matches stacks by item or by item tag; a list of such values matches any of them. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    /** JSON {"item": "ns:id"}, {"tag": "ns:tag"}, or a non-empty list of those. */
    public static final Codec<Ingredient> CODEC_NONEMPTY = codec();
    /** Network form: the matching stacks. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list())
            .map(stacks -> new Ingredient(stacks.stream().map(s -> new Value(s.getItem(), null)).toList()), i -> List.of(i.getItems()));

    /** Exactly one of item and tag is set. */
    private record Value(Item item, TagKey<Item> tag) {}

    private final List<Value> values;

    private Ingredient(List<Value> values) { this.values = values; }

    public static Ingredient of(ItemLike... items) {
        // With no arguments, or only air, this gives a new empty Ingredient; the game returns the
        // shared EMPTY instance, so an identity check against EMPTY behaves differently.
        return new Ingredient(Arrays.stream(items).map(i -> new Value(i.asItem(), null)).filter(v -> v.item() != Items.AIR).toList());
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(new Value(null, tag))); }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        return values.stream().anyMatch(v -> v.item() != null ? stack.is(v.item()) : stack.is(v.tag()));
    }

    /** One stack per matching item; a tag lists the registered items it holds, in registry order. */
    public ItemStack[] getItems() {
        // A fresh array is built on every call; the game's Ingredient builds it once and caches
        // it.
        List<ItemStack> stacks = new ArrayList<>();
        for (Value v : values) {
            if (v.item() != null) stacks.add(new ItemStack(v.item()));
            else BuiltInRegistries.ITEM.keySet().stream().filter(v.tag()::contains).forEach(id -> stacks.add(new ItemStack(BuiltInRegistries.ITEM.get(id))));
        }
        return stacks.toArray(ItemStack[]::new);
    }

    private static Codec<Ingredient> codec() {
        return Codec.of(json -> {
            List<Value> values = new ArrayList<>();
            for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
                DataResult<Value> value = decodeValue(e);
                if (value.isError()) return DataResult.error(() -> value.error().get().message());
                values.add(value.getOrThrow());
            }
            if (values.isEmpty()) return DataResult.error(() -> "Item array cannot be empty, at least one item must be defined");
            return DataResult.success(new Ingredient(List.copyOf(values)));
        }, ingredient -> {
            JsonArray array = new JsonArray();
            for (Value v : ingredient.values) {
                JsonObject obj = new JsonObject();
                obj.addProperty(v.item() != null ? "item" : "tag", (v.item() != null ? BuiltInRegistries.ITEM.getKey(v.item()) : v.tag().location()).toString());
                array.add(obj);
            }
            return DataResult.success(array.size() == 1 ? array.get(0) : array);
        });
    }

    private static DataResult<Value> decodeValue(JsonElement json) {
        JsonObject obj = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        if (obj.has("item") == obj.has("tag")) return DataResult.error(() -> "Ingredient value needs exactly one of item or tag: " + json);
        if (obj.has("tag")) return ResourceLocation.CODEC.decodeJson(obj.get("tag")).map(id -> new Value(null, TagKey.create(Registries.ITEM, id)));
        return BuiltInRegistries.ITEM.byNameCodec().decodeJson(obj.get("item")).flatMap(item -> item == Items.AIR
                ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(new Value(item, null)));
    }
}
