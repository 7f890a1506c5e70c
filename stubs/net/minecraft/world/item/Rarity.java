// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.Rarity: a plain replacement written from the mod's callers.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
