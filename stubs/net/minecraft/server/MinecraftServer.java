// Stand-in for Minecraft 1.21.1 net.minecraft.server.MinecraftServer: a plain replacement written from the mod's callers.
package net.minecraft.server;

/** One shared stand-in server that every stand-in ServerLevel belongs to. */
public class MinecraftServer {
    private static final MinecraftServer SHARED = new MinecraftServer();
    private ServerAdvancementManager advancements;

    private MinecraftServer() {}

    /** Stand-in: the shared server (ServerLevel.getServer() returns it). */
    public static MinecraftServer standIn() { return SHARED; }

    public ServerAdvancementManager getAdvancements() {
        if (advancements == null) advancements = new ServerAdvancementManager();
        return advancements;
    }
}
