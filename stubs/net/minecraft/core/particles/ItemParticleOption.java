// Stand-in for Minecraft 1.21.1 ItemParticleOption: an item-crumb particle.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack item) implements ParticleOptions {}
