// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.TooltipFlag: a plain replacement written from the mod's callers.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
