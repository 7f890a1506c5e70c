// Stand-in for Minecraft 1.21.1 InventoryMenu.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

/**
 * Only the block atlas constant is here, unlike the game's class, which is the player's inventory
 * crafting menu.
 */
public class InventoryMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
}
