// Stand-in for FML (NeoForge 1.21.1) net.neoforged.fml.ModContainer: a plain replacement written from the mod's callers.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) { this.modId = modId; }
    public String getModId() { return modId; }
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { spec.registeredAs = type; }
}
