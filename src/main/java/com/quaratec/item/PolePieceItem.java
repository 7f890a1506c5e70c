package com.quaratec.item;

import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.registry.ModSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Fitted onto a magnet block by using it there; each piece strengthens the magnet. */
public class PolePieceItem extends Item {

    public PolePieceItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // A full magnet (its piece count is synced) or any other block leaves the click alone.
        if (!(level.getBlockEntity(context.getClickedPos()) instanceof MagnetBlockEntity magnet)
                || magnet.polePieces() >= MagnetBlockEntity.MAX_POLE_PIECES) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide && magnet.addPolePiece()) {
            Player player = context.getPlayer();
            if (player == null || !player.getAbilities().instabuild) {
                context.getItemInHand().shrink(1);
            }
            level.playSound(null, context.getClickedPos(), ModSounds.MAGNET_SNAP.get(), SoundSource.BLOCKS, 0.6f, 1.2f);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
