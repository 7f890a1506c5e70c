package com.quaratec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;

import standin.Launcher;

/**
 * Boots the mod once through the stand-in launcher, as the host does, and gives each test a fresh
 * server world to drive with players, clicks and ticks.
 */
public abstract class GameTest {

    @BeforeAll
    static void bootMod() {
        Launcher.boot();
    }

    protected final ServerLevel level = new ServerLevel();

    /** Sets a block as the game would, with its placement and neighbour updates. */
    protected BlockState place(BlockPos pos, Block block) {
        return place(pos, block.defaultBlockState());
    }

    protected BlockState place(BlockPos pos, BlockState state) {
        level.setBlockAndUpdate(pos, state);
        return level.getBlockState(pos);
    }

    @SuppressWarnings("unchecked")
    protected <T> T be(BlockPos pos) {
        return (T) level.getBlockEntity(pos);
    }

    /** A player standing at the given point, holding the stack in the main hand. */
    protected ServerPlayer player(Vec3 at, ItemStack held) {
        ServerPlayer player = new ServerPlayer(level, "tester");
        player.setPos(at.x, at.y, at.z);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player;
    }

    /** A right-click with the main hand on a face of a block, in the game's order. */
    protected InteractionResult click(ServerPlayer player, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).relative(face, 0.5), face, pos, false);
        return player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
    }

    /** A right-click in the air with the main hand. */
    protected InteractionResult use(ServerPlayer player) {
        return player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    protected ItemEntity drop(ItemStack stack, Vec3 at) {
        ItemEntity item = new ItemEntity(level, at.x, at.y, at.z, stack);
        item.setDeltaMovement(Vec3.ZERO);
        level.addFreshEntity(item);
        return item;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
