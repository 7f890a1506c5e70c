/*
 * Reads the battery's stored energy from the ENERGY data component on the stack, which counts as
 * zero when missing, and turns it into a fraction of BatteryBlockEntity.CAPACITY. That fraction
 * sets the item bar's visibility, width and colour. The tooltip shows the raw energy against
 * capacity through Energy.format.
 */
package com.quaratec.item;

import com.quaratec.block.BatteryBlockEntity;
import com.quaratec.energy.Energy;
import com.quaratec.registry.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/** Block item for the battery that shows its stored energy as a durability-style bar. */
public class BatteryItem extends BlockItem {

    public BatteryItem(Block block, Properties properties) {
        super(block, properties);
    }

    public static int energy(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
    }

    /**
     * Fraction of capacity, e.g. half of CAPACITY gives 0.5; it is not clamped, so energy above
     * CAPACITY gives more than 1.
     */
    public static float fillFraction(ItemStack stack) {
        return energy(stack) / (float) BatteryBlockEntity.CAPACITY;
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // An empty battery shows no bar at all.
        return energy(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // 13 is the full bar width, so a fraction of 0.5 gives round(6.5) = 7.
        return Math.round(13.0F * fillFraction(stack));
    }

    /**
     * Hue is the fraction divided by 3, so full gives hue 1/3, half gives 1/6 and empty gives 0.
     */
    @Override
    public int getBarColor(ItemStack stack) {
        // from green (charged) to red (nearly drained)
        return Mth.hsvToRgb(fillFraction(stack) / 3.0F, 0.8F, 0.9F);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.magnetism.energy", Energy.format(energy(stack)), Energy.format(BatteryBlockEntity.CAPACITY))
                .withStyle(ChatFormatting.AQUA));
    }
}
