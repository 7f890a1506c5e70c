// Stand-in for Minecraft 1.21.1 GuiGraphics: records the strings and fills drawn, at screen positions (after the pose).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public final List<Text> strings = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    private int[] at(int x, int y) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        return new int[] {Math.round(p.x), Math.round(p.y)};
    }

    /**
     * The dropShadow flag is ignored and nothing is recorded for it, whereas the game also draws a
     * darker copy one pixel down and right.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int[] p = at(x, y);
        strings.add(new Text(text, p[0], p[1], color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }
    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) { drawString(font, text.getString(), centerX - font.width(text) / 2, y, color, true); }

    /**
     * Corners are recorded in the order given, after the pose, whereas the game swaps each pair
     * first so either order fills the same box.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(x1, y1), b = at(x2, y2);
        fills.add(new Fill(a[0], a[1], b[0], b[1], color));
    }

    /** Stand-in: the texts drawn, in order. */
    public List<String> texts() { return strings.stream().map(Text::text).toList(); }
}
