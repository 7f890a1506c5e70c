// Stand-in for Minecraft 1.21.1 SoundSource: the sound categories the mod names.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, NEUTRAL, PLAYERS }
