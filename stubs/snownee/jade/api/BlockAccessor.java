// Stand-in for Jade 15 BlockAccessor.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockAccessor extends Accessor {
    BlockPos getPosition();
    BlockState getBlockState();
    BlockEntity getBlockEntity();

    default Block getBlock() { return getBlockState().getBlock(); }
}
