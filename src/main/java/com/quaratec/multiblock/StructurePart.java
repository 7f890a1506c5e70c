/*
 * Links a structure block to its controller position and sends breaking, use and item lookup
 * there. While controller() is null, each helper falls back to doing nothing, PASS or an empty
 * stack.
 */
package com.quaratec.multiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Implemented by structure blocks and shafts. Points at the controller
 * position and routes interactions on to it.
 */
public interface StructurePart {

    BlockPos controller();

    void setController(BlockPos controller);

    void detach();

    /**
     * Breaking a linked part destroys the controller with drops. It does so only if a controller
     * block is still there, so a stale link never removes some other block.
     */
    static void onPartRemoved(Level level, StructurePart part) {
        BlockPos controller = part.controller();
        if (controller != null && level.getBlockState(controller).getBlock() instanceof MultiblockController) {
            level.destroyBlock(controller, true);
        }
    }

    static InteractionResult useOnController(Level level, StructurePart part, Player player, BlockHitResult hit) {
        BlockPos controller = part.controller();
        if (controller == null) return InteractionResult.PASS;
        BlockState state = level.getBlockState(controller);
        // Replays the click as a no-item use of the controller's block state, with the hit moved
        // to the controller position.
        return state.useWithoutItem(level, player, hit.withPosition(controller));
    }

    static ItemStack controllerItem(Level level, StructurePart part) {
        BlockPos controller = part.controller();
        // Gives one item of whatever block sits at the controller position.
        return controller == null ? ItemStack.EMPTY : new ItemStack(level.getBlockState(controller).getBlock());
    }
}
