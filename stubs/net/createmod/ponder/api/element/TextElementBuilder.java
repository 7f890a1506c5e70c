// Stand-in for Ponder net.createmod.ponder.api.element.TextElementBuilder: a plain replacement written from the mod's callers.
package net.createmod.ponder.api.element;

import net.minecraft.world.phys.Vec3;

/** A text box shown for a number of ticks; the fields keep what the scene asked for. */
public class TextElementBuilder {
    public final int duration;
    public String text;
    public Vec3 pointAt;
    public boolean nearTarget;
    public boolean keyFrame;

    public TextElementBuilder(int duration) {
        this.duration = duration;
    }

    public TextElementBuilder text(String text) { this.text = text; return this; }
    public TextElementBuilder pointAt(Vec3 pointAt) { this.pointAt = pointAt; return this; }
    public TextElementBuilder placeNearTarget() { nearTarget = true; return this; }
    public TextElementBuilder attachKeyFrame() { keyFrame = true; return this; }
}
