// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.InventoryMenu: a plain replacement written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
}
