// Stand-in for Minecraft 1.21.1 MinecraftServer.
package net.minecraft.server;

/** One shared stand-in server that every stand-in ServerLevel belongs to. */
public class MinecraftServer {
    private static final MinecraftServer SHARED = new MinecraftServer();
    private ServerAdvancementManager advancements;
    private MinecraftServer() {}
    /** Stand-in: the shared server (ServerLevel.getServer() returns it). */
    public static MinecraftServer standIn() { return SHARED; }
    public ServerAdvancementManager getAdvancements() { return advancements != null ? advancements : (advancements = new ServerAdvancementManager()); }
}
