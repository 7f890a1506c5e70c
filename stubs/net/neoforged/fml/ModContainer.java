// Stand-in for FML (NeoForge 1.21.1) ModContainer.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    /**
     * Only records the type; NeoForge also builds and loads a config file.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { spec.registeredAs = type; }
}
