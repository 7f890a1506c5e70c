// Stand-in for Minecraft 1.21.1 ContainerListener.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
