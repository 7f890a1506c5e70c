// Stand-in for Minecraft 1.21.1 ServerAdvancementManager.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;

/** Every data/<namespace>/advancement/<path>.json on the classpath, read once. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    ServerAdvancementManager() {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory("advancement", files);
        // Keeps only each file's criteria names, where the game decodes whole advancements from
        // data packs.
        files.forEach((id, json) -> advancements.put(id, new AdvancementHolder(id, new Advancement(Set.copyOf(json.getAsJsonObject().getAsJsonObject("criteria").keySet())))));
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
