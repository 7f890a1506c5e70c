// Stand-in for Minecraft 1.21.1 LevelRenderer.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
    /** The stand-in has no light engine: everything is lit as full sky and block light (packed 15/15). */
    public static int getLightColor(BlockGetter level, BlockPos pos) { return 0xF000F0; }
}
