package com.quaratec.machine;

import com.simibubi.create.content.equipment.wrench.WrenchItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shared player interaction for machine block entities, keeping the wrench/insert/take rules
 * in one place.
 */
public interface MachineHolder {

    MachineCore core();

    /**
     * Handles a right-click: a wrench skips the machine's handling; held items go into the inputs;
     * an empty hand takes the outputs, or the inputs when sneaking.
     */
    static ItemInteractionResult interact(Level level, BlockPos pos, Player player,
                                          InteractionHand hand, ItemStack held) {
        // Blocks without a holder fall back to default handling.
        if (!(level.getBlockEntity(pos) instanceof MachineHolder holder)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // SKIP stops the block's own use from running, leaving the wrench's item use to handle the
        // click.
        if (held.getItem() instanceof WrenchItem) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        // The client reports success so the hand swings. The server does the actual transfer.
        if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
        }
        MachineCore core = holder.core();
        if (!held.isEmpty()) {
            // Inserting a copy leaves the held stack intact for the count comparison.
            ItemStack rest = core.insert(held.copy());
            if (rest.getCount() == held.getCount()) {
                // Nothing fits: leave the click to the default interaction.
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            // Replaces the hand with the remainder, which may be empty.
            player.setItemInHand(hand, rest);
            return ItemInteractionResult.SUCCESS;
        }
        // Empty hand: sneaking returns the inputs, otherwise the outputs.
        boolean took = player.isShiftKeyDown()
                ? core.takeInputs(player)
                : core.takeOutputs(player);
        return took ? ItemInteractionResult.SUCCESS
                : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
}
