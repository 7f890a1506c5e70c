// Stand-in for FML (NeoForge 1.21.1) IModBusEvent.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus; the game bus refuses them. */
public interface IModBusEvent {}
