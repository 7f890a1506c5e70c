// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.properties.RailShape.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum RailShape implements StringRepresentable {
    NORTH_SOUTH, EAST_WEST; // flat straight track only: the stand-in has no curved or sloped rails

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
