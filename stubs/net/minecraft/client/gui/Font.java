// Stand-in for Minecraft 1.21.1 Font (widths from a fixed 6 px per character, no glyphs).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }
}
