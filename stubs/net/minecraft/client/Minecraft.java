// Stand-in for Minecraft 1.21.1 Minecraft (the client's shared state, no window).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The client level (a Level with isClientSide true); null until a caller sets one. */
    public Level level;
    /** The player on this client; the stand-in uses the server player itself. */
    public Player player;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    /** Stand-in for the open-screen packet: shows the screen registered for this client menu's type, laid out at 480x270 (1920x1080, GUI scale 4). */
    public Screen openMenuScreen(AbstractContainerMenu menu, Inventory inventory, Component title) {
        screen = MenuScreens.create(menu, inventory, title);
        if (screen != null) screen.init(this, 480, 270);
        return screen;
    }
}
