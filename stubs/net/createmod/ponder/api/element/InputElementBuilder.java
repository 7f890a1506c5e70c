// Stand-in for Ponder net.createmod.ponder.api.element.InputElementBuilder: a plain replacement written from the mod's callers.
package net.createmod.ponder.api.element;

import net.createmod.catnip.math.Pointing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** A control hint (click, item, sneak) shown at a spot; the fields keep what the scene asked for. */
public class InputElementBuilder {
    public final Vec3 at;
    public final Pointing pointing;
    public final int duration;
    public boolean rightClick;
    public boolean leftClick;
    public boolean sneaking;
    public ItemStack item = ItemStack.EMPTY;

    public InputElementBuilder(Vec3 at, Pointing pointing, int duration) {
        this.at = at;
        this.pointing = pointing;
        this.duration = duration;
    }

    public InputElementBuilder rightClick() { rightClick = true; return this; }
    public InputElementBuilder leftClick() { leftClick = true; return this; }
    public InputElementBuilder whileSneaking() { sneaking = true; return this; }
    public InputElementBuilder withItem(ItemStack item) { this.item = item; return this; }
}
