// Stand-in for FML (NeoForge 1.21.1) net.neoforged.fml.event.IModBusEvent: a plain replacement written from the mod's callers.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus; the game bus refuses them. */
public interface IModBusEvent {
}
