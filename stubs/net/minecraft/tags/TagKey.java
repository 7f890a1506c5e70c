// Stand-in for Minecraft 1.21.1 TagKey: a tag id; the stand-in resolves its members from data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    // Stand-in: members (nested #tags included) are read from the classpath once; add() supplies host data the project does not ship.
    private Set<ResourceLocation> members() { return MEMBERS.computeIfAbsent(this, k -> resolve(new HashSet<>())); }
    /**
     * Membership queries exist only in this stub; in the game a tag's contents live in the
     * registry's holder sets, not in TagKey.
     */
    public boolean contains(ResourceLocation id) { return members().contains(id); }
    public void add(ResourceLocation id) { members().add(id); }

    private Set<ResourceLocation> resolve(Set<ResourceLocation> visiting) {
        Set<ResourceLocation> out = new HashSet<>();
        if (!visiting.add(location)) return out;
        String path = "data/" + location.getNamespace() + "/tags/" + registry.location().getPath() + "/" + location.getPath() + ".json";
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        // The object form's required flag is ignored, so every listed id is added,
                        // where the game fails a tag whose required entry is missing.
                        String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (entry.startsWith("#")) out.addAll(new TagKey<>(registry, ResourceLocation.parse(entry.substring(1))).resolve(visiting));
                        else out.add(ResourceLocation.parse(entry));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
