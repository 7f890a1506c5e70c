/*
 * On the server, spawns one floating platform entity in the cell beyond the clicked face, turned
 * to the placement rotation, and uses up one item unless the player is in creative mode.
 */
package com.quaratec.item;

import com.quaratec.entity.FloatingPlatformEntity;
import com.quaratec.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Places a {@link FloatingPlatformEntity} on the clicked face; hitting the platform gives it back. */
public class FloatingPlatformItem extends Item {

    public FloatingPlatformItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The client spawns nothing but still reports success, so both sides agree on the click.
        if (!level.isClientSide) {
            FloatingPlatformEntity platform = ModEntities.FLOATING_PLATFORM.get().create(level);
            // The entity type's create can give null; then nothing is placed or spent.
            if (platform == null) {
                return InteractionResult.FAIL;
            }
            // Bottom-centred in the cell beyond the clicked face, turned the way the player looks.
            BlockPos cell = context.getClickedPos().relative(context.getClickedFace());
            // Clicking the top face of (3, 64, 5) gives cell (3, 65, 5) and a platform at (3.5,
            // 65, 5.5), with pitch 0.
            platform.moveTo(cell.getX() + 0.5, cell.getY(), cell.getZ() + 0.5, context.getRotation(), 0);
            level.addFreshEntity(platform);
            Player player = context.getPlayer();
            // With no player in the context the item is still spent.
            if (player == null || !player.getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
