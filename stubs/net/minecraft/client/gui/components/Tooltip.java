// Stand-in for Minecraft 1.21.1 Tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {

    /** Stand-in: the text shown. */
    public final Component message;

    private Tooltip(Component message) { this.message = message; }
    public static Tooltip create(Component message) { return new Tooltip(message); }
}
