// Stand-in for Jade 15 ProgressStyle.
package snownee.jade.api.ui;

public class ProgressStyle {
    /** Stand-in: the fill colours set, ARGB. */
    public int color = 0xFFFFFFFF, color2 = 0xFFFFFFFF;

    public ProgressStyle color(int color, int color2) {
        this.color = color;
        this.color2 = color2;
        return this;
    }
}
