// Stand-in for Minecraft 1.21.1 RenderType (named render types, nothing drawn).
package net.minecraft.client.renderer;

public class RenderType {
    /**
     * Each type is only a name, with no shader or vertex format as the game's have.
     */
    private static final RenderType SOLID = new RenderType("solid"), CUTOUT = new RenderType("cutout"), LIGHTNING = new RenderType("lightning");
    private final String name;

    protected RenderType(String name) { this.name = name; }
    public static RenderType solid() { return SOLID; }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType lightning() { return LIGHTNING; }
    @Override public String toString() { return name; }
}
