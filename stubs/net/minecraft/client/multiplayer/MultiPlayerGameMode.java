// Stand-in for Minecraft 1.21.1 MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Stand-in for the button packet: the server menu handles the click, then its data syncs to the client menu. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        if (!(minecraft.player instanceof ServerPlayer player)) return;
        AbstractContainerMenu server = player.containerMenu;
        if (server == null || server.containerId != containerId) return;
        server.clickMenuButton(player, buttonId);
        if (player.clientMenu != null) player.clientMenu.syncFrom(server);
    }
}
