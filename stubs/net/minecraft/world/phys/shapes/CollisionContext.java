// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.shapes.CollisionContext: only the empty context is asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }
}
