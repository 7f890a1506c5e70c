// Stand-in for Minecraft 1.21.1 net.minecraft.world.InteractionHand: a plain replacement written from the mod's callers.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
