/*
 * Makes every non-controller cell of a multiblock a block entity that stores its controller's
 * position. Clicks, removal and pick-block on a cell look up that link and hand off to
 * StructurePart, which acts on the controller. The link is written to NBT under one key and sent
 * in the update packet, so both saved worlds and clients know it. removePart, cloneItem, saveLink
 * and loadLink are package-level so the shaft part can share the same behaviour.
 */
package com.quaratec.multiblock;

import com.quaratec.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A plain cell of a multiblock. It belongs to its controller: clicks go to the controller, and
 * breaking it breaks the whole machine.
 */
public class StructureBlock extends BaseEntityBlock {

    /**
     * The block has no properties of its own, so the codec only carries the block properties.
     */
    public static final MapCodec<StructureBlock> CODEC = simpleCodec(StructureBlock::new);

    public StructureBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every cell gets a block entity, since the controller link lives there.
        return new StructureBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // A cell without a StructurePart block entity leaves the click to other handlers.
        return level.getBlockEntity(pos) instanceof StructurePart part
                ? StructurePart.useOnController(level, part, player, hit) : InteractionResult.PASS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Runs before super.onRemove, which drops the block entity, so the part and its link are
        // still readable.
        removePart(state, level, pos, newState);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return cloneItem(level, pos);
    }

    /** Shared with the shaft part: a removed part takes its controller with it. */
    static void removePart(BlockState state, Level level, BlockPos pos, BlockState newState) {
        // Replacing a cell with a state of the same block keeps the controller.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof StructurePart part) {
            StructurePart.onPartRemoved(level, part);
        }
    }

    /** Shared with the shaft part: pick-block gives the controller's item. */
    static ItemStack cloneItem(LevelReader level, BlockPos pos) {
        // Only a full Level can be asked for the block entity; any other reader gets an empty
        // stack.
        return level instanceof Level l && l.getBlockEntity(pos) instanceof StructurePart part
                ? StructurePart.controllerItem(l, part) : ItemStack.EMPTY;
    }

    /** Remembers its controller; the link is saved and sent to clients, where pick-block runs. */
    public static class StructureBlockEntity extends BlockEntity implements StructurePart {

        /**
         * Null until setController links it, and again after detach; it is then not written to
         * NBT.
         */
        private BlockPos controller;

        public StructureBlockEntity(BlockPos pos, BlockState state) {
            super(ModBlockEntities.STRUCTURE.get(), pos, state);
        }

        @Override
        public BlockPos controller() {
            return controller;
        }

        @Override
        public void setController(BlockPos controller) {
            this.controller = controller;
            // Marks the entity dirty so the new link is saved.
            setChanged();
        }

        @Override
        public void detach() {
            controller = null;
        }

        @Override
        protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
            super.saveAdditional(tag, registries);
            saveLink(tag, controller);
        }

        @Override
        protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
            super.loadAdditional(tag, registries);
            controller = loadLink(tag);
        }

        @Override
        public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
            // The update tag carries the same data as a save, including the link, for clients.
            return saveWithoutMetadata(registries);
        }

        @Override
        public Packet<ClientGamePacketListener> getUpdatePacket() {
            return ClientboundBlockEntityDataPacket.create(this);
        }
    }

    static void saveLink(CompoundTag tag, BlockPos controller) {
        // A null controller writes no key, so loadLink reads it back as null.
        if (controller != null) tag.putLong("Controller", controller.asLong());
    }

    static BlockPos loadLink(CompoundTag tag) {
        // Round-trips the position packed into one long by asLong; a missing key means no
        // controller.
        return tag.contains("Controller") ? BlockPos.of(tag.getLong("Controller")) : null;
    }
}
