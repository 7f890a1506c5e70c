// Stand-in for FML (NeoForge 1.21.1) ModConfig.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
