// Stand-in for Minecraft 1.21.1 SimpleJsonResourceReloadListener: reads data files from the classpath instead of data packs.
package net.minecraft.server.packs.resources;

import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;

public abstract class SimpleJsonResourceReloadListener {
    /** Every data/<ns>/<directory>/<path>.json on the classpath as <ns>:<path>, in path order; unreadable files are logged and skipped. */
    public static void scanDirectory(String directory, Map<ResourceLocation, JsonElement> output) {
        try {
            for (URL root : Collections.list(SimpleJsonResourceReloadListener.class.getClassLoader().getResources("data"))) {
                URI uri = root.toURI();
                if (uri.getScheme().equals("jar")) {
                    try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
                }
                Path data = Path.of(uri);
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                        Path rel = data.relativize(file);
                        // A directory name of more than one segment, such as tags/item, never
                        // matches here, unlike the game's scan.
                        if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals(directory)) continue;
                        String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                        try (Reader reader = Files.newBufferedReader(file)) {
                            // When two classpath roots hold the same id, the later file silently
                            // replaces the earlier one, where the game throws on a duplicate data
                            // file.
                            output.put(id, JsonParser.parseReader(reader));
                        } catch (Exception e) { LogUtils.getLogger().error("Couldn't parse data file {} from {}", id, file, e); }
                    }
                }
            }
        } catch (Exception e) { LogUtils.getLogger().error("Could not list data/*/{} files", directory, e); }
    }
}
