// Stand-in for Ponder InputElementBuilder.
package net.createmod.ponder.api.element;

import net.minecraft.world.item.ItemStack;

/** A control hint (click, item, sneak); the scene's step records where and how long it shows. */
public class InputElementBuilder {
    public InputElementBuilder rightClick() { return this; }
    public InputElementBuilder leftClick() { return this; }
    public InputElementBuilder whileSneaking() { return this; }
    public InputElementBuilder withItem(ItemStack item) { return this; }
}
