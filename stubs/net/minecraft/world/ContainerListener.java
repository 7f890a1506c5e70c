// Stand-in for Minecraft 1.21.1 net.minecraft.world.ContainerListener: a plain replacement written from the mod's callers.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
