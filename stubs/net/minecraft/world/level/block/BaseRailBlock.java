// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.BaseRailBlock, with NeoForge's rail hooks (IBaseRailBlockExtension) declared here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseRailBlock extends Block {
    /**
     * Ignores isStraight; the game stores it to keep straight-only rails from curving.
     */
    protected BaseRailBlock(boolean isStraight, Properties properties) { super(properties); }

    public float getRailMaxSpeed(BlockState state, Level level, BlockPos pos, AbstractMinecart cart) { return 0.4f; }
    public void onMinecartPass(BlockState state, Level level, BlockPos pos, AbstractMinecart cart) {}
}
