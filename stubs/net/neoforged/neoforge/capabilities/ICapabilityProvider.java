// Stand-in for NeoForge 1.21.1 net.neoforged.neoforge.capabilities.ICapabilityProvider: a plain replacement written from the mod's callers.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
