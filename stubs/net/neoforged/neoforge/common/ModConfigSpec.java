// Stand-in for NeoForge 1.21.1 net.neoforged.neoforge.common.ModConfigSpec: a plain replacement written from the mod's callers.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.neoforged.fml.config.ModConfig;

/** No config files: once loaded, every value is its default. */
public class ModConfigSpec {
    /** Stand-in: how many stand-in server levels were made (each ServerLevel constructor adds one). */
    public static int runningServerLevels;

    /** Stand-in: the type ModContainer.registerConfig gave this spec (null: never registered). */
    public ModConfig.Type registeredAs;

    /** A SERVER config loads with a world, the others at startup. */
    public boolean isLoaded() {
        return registeredAs != null && (registeredAs != ModConfig.Type.SERVER || runningServerLevels > 0);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) { return this; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue);
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec();
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T defaultValue) {
            value.path = path.isEmpty() ? name : String.join(".", path) + "." + name;
            value.defaultValue = defaultValue;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        String path;
        T defaultValue;
        ModConfigSpec spec;

        /** As in NeoForge: reading before the config is loaded is an error. */
        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
