// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.LevelReader.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {}
