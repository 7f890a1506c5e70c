// Stand-in for Jade 15 ProgressStyle.
package snownee.jade.api.ui;

public class ProgressStyle {
    public ProgressStyle color(int color, int color2) { return this; }
}
