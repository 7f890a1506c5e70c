// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.properties.RailShape.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum RailShape implements StringRepresentable {
    // The straight shapes only: the stand-in has no curved rails.
    NORTH_SOUTH, EAST_WEST, ASCENDING_EAST, ASCENDING_WEST, ASCENDING_NORTH, ASCENDING_SOUTH;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
