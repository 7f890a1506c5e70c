// Stand-in for Minecraft 1.21.1 Registry: an ordered id <-> value map; the stand-in fills it through register.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(id, value);
        return value;
    }

    /** Stand-in: adds a value; a second value under the same id is refused, as the game does. */
    public T register(ResourceLocation id, T value) {
        // Registration works at any time here; the game freezes its built-in registries after
        // startup, and registering into them later throws.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
    public Set<ResourceLocation> keySet() { return new LinkedHashSet<>(byId.keySet()); }

    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(id -> byId.containsKey(id) ? DataResult.success(byId.get(id))
                        : DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id),
                value -> byValue.containsKey(value) ? DataResult.success(byValue.get(value))
                        : DataResult.error(() -> "Unknown registry element in " + key.location() + ": " + value));
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
