// Stand-in for NeoForge 1.21.1 net.neoforged.api.distmarker.Dist: a plain replacement written from the mod's callers.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
