// Stand-in for Minecraft 1.21.1 ParticleOptions: a particle to spawn (recorded, never drawn).
package net.minecraft.core.particles;

public interface ParticleOptions {}
