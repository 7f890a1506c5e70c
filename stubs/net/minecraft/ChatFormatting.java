// Stand-in for Minecraft 1.21.1 ChatFormatting: the text colours the mod names.
package net.minecraft;

public enum ChatFormatting { GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, YELLOW }
