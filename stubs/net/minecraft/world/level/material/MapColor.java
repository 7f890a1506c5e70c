// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.MapColor: the map colours the mod names (no map is drawn).
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(), METAL = new MapColor(), SNOW = new MapColor(),
            COLOR_ORANGE = new MapColor(), COLOR_PURPLE = new MapColor(), COLOR_LIGHT_BLUE = new MapColor(),
            COLOR_YELLOW = new MapColor(), COLOR_GRAY = new MapColor(), COLOR_RED = new MapColor(), COLOR_BLACK = new MapColor();
}
