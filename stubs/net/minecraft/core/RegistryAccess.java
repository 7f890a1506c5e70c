// Stand-in for Minecraft 1.21.1 RegistryAccess: the registries a level hands to save/load code.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
