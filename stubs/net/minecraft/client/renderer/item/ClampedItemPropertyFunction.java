// Stand-in for Minecraft 1.21.1 ClampedItemPropertyFunction (the level is a plain Level here).
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ClampedItemPropertyFunction {
    float unclampedCall(ItemStack stack, Level level, LivingEntity entity, int seed);
    default float call(ItemStack stack, Level level, LivingEntity entity, int seed) { return Math.max(0f, Math.min(1f, unclampedCall(stack, level, entity, seed))); }
}
