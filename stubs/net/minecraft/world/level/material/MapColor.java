// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.MapColor: the map colours the mod names (no map is drawn).
package net.minecraft.world.level.material;

public enum MapColor { METAL, SNOW, COLOR_ORANGE, COLOR_PURPLE, COLOR_LIGHT_BLUE, COLOR_YELLOW, COLOR_GRAY, COLOR_RED, COLOR_BLACK }
