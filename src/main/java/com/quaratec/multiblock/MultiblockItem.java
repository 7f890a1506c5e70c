/*
 * Places a multiblock's controller one block above the usual target spot, and only if every
 * footprint position around that spot can be replaced. If any cannot, placement is cancelled and
 * the player is told there is no room.
 */
package com.quaratec.multiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Block item for a multiblock machine. Rejects placement if the footprint
 * one step above the clicked position isn't fully free, so machines never
 * replace other blocks.
 */
public class MultiblockItem extends BlockItem {

    private final MultiblockShape shape;

    public MultiblockItem(Block block, MultiblockShape shape, Item.Properties properties) {
        super(block, properties);
        this.shape = shape;
    }

    @Override
    public BlockPlaceContext updatePlacementContext(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos above = context.getClickedPos().above();
        // Starts with the controller's own spot. Each footprint position must also be replaceable
        // and inside the world's build limits.
        boolean free = level.getBlockState(above).canBeReplaced();
        for (BlockPos p : shape.positions(above)) {
            free &= level.getBlockState(p).canBeReplaced() && level.isInWorldBounds(p);
        }
        if (!free) {
            Player player = context.getPlayer();
            // The message appears only on the client, in the action bar, so the server side
            // rejects without a message.
            if (player != null && level.isClientSide) {
                player.displayClientMessage(Component.translatable("message.magnetism.no_room"), true);
            }
            // A null context makes BlockItem fail the placement.
            return null;
        }
        return BlockPlaceContext.at(context, above, context.getClickedFace());
    }
}
