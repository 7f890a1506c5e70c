// Stand-in for FML (NeoForge 1.21.1) net.neoforged.fml.config.ModConfig: a plain replacement written from the mod's callers.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
