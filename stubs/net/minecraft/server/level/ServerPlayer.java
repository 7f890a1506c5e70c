// Stand-in for Minecraft 1.21.1 ServerPlayer.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    /** Stand-in: the client's copy of the open menu, built by openMenu from the bytes the server wrote. */
    public AbstractContainerMenu clientMenu;
    private PlayerAdvancements advancements;
    private int containerCounter;

    /** Stand-in constructor: the player joins the level (it is in its entity list); place it with setPos. */
    public ServerPlayer(ServerLevel level, String name) { super(level, name); server = level.getServer(); level.addFreshEntity(this); }

    public PlayerAdvancements getAdvancements() { if (advancements == null) advancements = new PlayerAdvancements(); return advancements; }

    /** Builds the server menu, then the client menu through the menu type's factory from the bytes written, synced once. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraData.accept(buf);
        containerMenu = menu;
        clientMenu = menu.getType().create(containerCounter, getInventory(), buf);
        clientMenu.syncFrom(menu);
        return OptionalInt.of(containerCounter);
    }
}
