// Stand-in for Jade 15 BoxStyle.
package snownee.jade.api.ui;

public class BoxStyle {
    public static BoxStyle getNestedBox() { return new BoxStyle(); }
}
