// Stand-in for Minecraft 1.21.1 Language: en_us text from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class Language {
    /** Stand-in: every key a component asked for that no lang file has, so a test can assert none. */
    public static final Set<String> MISSING = ConcurrentHashMap.newKeySet();
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() { return instance == null ? instance = new Language() : instance; }

    private Language() {
        // Of vanilla's en_us text, only this key exists here; the game's Language holds all of it.
        entries.put("container.inventory", "Inventory"); // vanilla text the stand-in's container screens show
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                // Jar-packed assets are skipped here; the game also loads lang files from jars.
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
                        try (Reader reader = Files.newBufferedReader(file)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                        }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean has(String key) { return entries.containsKey(key); }
    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }
}
