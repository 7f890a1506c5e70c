// Stand-in for Jade 15 BoxStyle.
package snownee.jade.api.ui;

public class BoxStyle {
    private static final BoxStyle NESTED = new BoxStyle("nested");

    /** Stand-in: which built-in box this is. */
    public final String name;

    private BoxStyle(String name) { this.name = name; }
    public static BoxStyle getNestedBox() { return NESTED; }
}
