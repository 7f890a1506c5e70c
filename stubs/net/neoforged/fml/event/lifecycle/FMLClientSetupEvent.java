// Stand-in for FML (NeoForge 1.21.1) net.neoforged.fml.event.lifecycle.FMLClientSetupEvent: a plain replacement written from the mod's callers.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
