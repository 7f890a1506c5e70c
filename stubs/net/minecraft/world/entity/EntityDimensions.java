// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.EntityDimensions: a plain replacement written from the mod's callers.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public record EntityDimensions(float width, float height, float eyeHeight) {
    /** Box with its bottom centre at (x, y, z). */
    public AABB makeBoundingBox(double x, double y, double z) {
        double half = width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + height, z + half);
    }
}
