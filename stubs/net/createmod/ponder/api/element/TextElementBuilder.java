// Stand-in for Ponder TextElementBuilder.
package net.createmod.ponder.api.element;

import net.minecraft.world.phys.Vec3;

/** A text box; the scene's step records how long it shows, this builder the text. */
public class TextElementBuilder {
    public String text;

    public TextElementBuilder text(String text) { this.text = text; return this; }
    public TextElementBuilder pointAt(Vec3 pointAt) { return this; }
    public TextElementBuilder placeNearTarget() { return this; }
    public TextElementBuilder attachKeyFrame() { return this; }
}
