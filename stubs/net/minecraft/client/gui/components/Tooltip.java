// Stand-in for Minecraft 1.21.1 Tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    /**
     * Drops the message, which the game's tooltip keeps for display.
     */
    public static Tooltip create(Component message) { return new Tooltip(); }
}
