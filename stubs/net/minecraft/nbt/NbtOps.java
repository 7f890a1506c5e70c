// Stand-in for Minecraft 1.21.1 NbtOps: lets the JSON-based stand-in codecs read and write NBT tags.
package net.minecraft.nbt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.DynamicOps;

import static net.minecraft.nbt.Tag.*;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    @Override public JsonElement toJson(Tag tag) {
        if (tag instanceof CompoundTag c) {
            JsonObject obj = new JsonObject();
            for (String key : c.getAllKeys()) obj.add(key, toJson(c.get(key)));
            return obj;
        }
        if (tag instanceof ListTag l) {
            JsonArray array = new JsonArray();
            for (Tag t : l) array.add(toJson(t));
            return array;
        }
        if (tag instanceof NumericTag n) return new JsonPrimitive(n.getAsNumber());
        return tag == null ? JsonNull.INSTANCE : new JsonPrimitive(tag.getAsString());
    }

    @Override public Tag fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag c = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(e -> c.put(e.getKey(), fromJson(e.getValue())));
            return c;
        }
        if (json.isJsonArray()) {
            ListTag l = new ListTag();
            json.getAsJsonArray().forEach(e -> l.add(fromJson(e)));
            return l;
        }
        // JSON null gives an empty compound here; the game's NbtOps uses the end tag as its empty
        // value.
        if (json.isJsonNull()) return new CompoundTag();
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return new NumericTag(TAG_BYTE, (byte) (p.getAsBoolean() ? 1 : 0));
        if (p.isString()) return StringTag.valueOf(p.getAsString());
        Number n = p.getAsNumber();
        if (n instanceof Byte) return new NumericTag(TAG_BYTE, n);
        // Shorts become int tags here; the game's NbtOps makes short tags.
        if (n instanceof Integer || n instanceof Short) return new NumericTag(TAG_INT, n.intValue());
        if (n instanceof Long) return new NumericTag(TAG_LONG, n);
        if (n instanceof Float) return new NumericTag(TAG_FLOAT, n);
        return new NumericTag(TAG_DOUBLE, n.doubleValue());
    }
}
