// Stand-in for NeoForge 1.21.1 ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.neoforged.fml.config.ModConfig;

/** No config files: once loaded, every value is its default. */
public class ModConfigSpec {
    /** Stand-in: how many stand-in server levels were made (each ServerLevel constructor adds one). */
    public static int runningServerLevels;
    /** Stand-in: the type ModContainer.registerConfig gave this spec (null: never registered). */
    public ModConfig.Type registeredAs;

    /** A SERVER config loads with a world, the others at startup. */
    public boolean isLoaded() { return registeredAs != null && (registeredAs != ModConfig.Type.SERVER || runningServerLevels > 0); }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public Builder push(String name) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return define(new IntValue(), defaultValue); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return define(new DoubleValue(), defaultValue); }
        public ModConfigSpec build() { return spec; }

        private <T, V extends ConfigValue<T>> V define(V value, T defaultValue) {
            value.spec = spec;
            value.defaultValue = defaultValue;
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        ModConfigSpec spec;
        T defaultValue;

        /** As in NeoForge: reading before the config is loaded is an error. */
        @Override
        public T get() {
            if (!spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded");
            return defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {}
    public static class DoubleValue extends ConfigValue<Double> {}
}
