/*
 * Makes a multiblock part that is also a Create rotating pillar, so rotation can pass through the
 * structure along the AXIS state. It reports a shaft connection only on the two faces along that
 * axis. A right-click with an empty hand goes through StructurePart.useOnController when the block
 * entity is a StructurePart. Removal and pick-block go to the StructureBlock helpers. The block
 * entity holds the controller position and saves it next to its kinetic data.
 */
package com.quaratec.multiblock;

import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A multiblock cell on the shaft line. It is a kinetic block along AXIS, so a shaft outside the
 * structure passes its rotation through it to the controller; otherwise it acts as a
 * {@link StructureBlock}.
 */
public class StructureShaftBlock extends RotatedPillarKineticBlock
        implements IBE<StructureShaftBlock.StructureShaftBlockEntity> {

    public StructureShaftBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.getValue(AXIS);
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Only the two faces on the axis connect: with AXIS=Y, UP and DOWN return true and the
        // four horizontal faces return false.
        return face.getAxis() == state.getValue(AXIS);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // A missing block entity, or one that is not a StructurePart, gives PASS, so other click
        // handling can still run.
        return level.getBlockEntity(pos) instanceof StructurePart part
                ? StructurePart.useOnController(level, part, player, hit) : InteractionResult.PASS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // This runs before super.onRemove, which in vanilla removes the block entity when the
        // block changes, so the part's link is still reachable here.
        StructureBlock.removePart(state, level, pos, newState);
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // The pick-block stack comes from StructureBlock.cloneItem rather than from this block's
        // own item.
        return StructureBlock.cloneItem(level, pos);
    }

    @Override
    public Class<StructureShaftBlockEntity> getBlockEntityClass() {
        return StructureShaftBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends StructureShaftBlockEntity> getBlockEntityType() {
        // The type is taken from the registry supplier each time this is called.
        return ModBlockEntities.STRUCTURE_SHAFT.get();
    }

    /** A kinetic part that remembers its controller. */
    public static class StructureShaftBlockEntity extends KineticBlockEntity implements StructurePart {

        /**
         * Null while the part is unlinked, at first and after detach, or when loadLink returns
         * null.
         */
        private BlockPos controller;

        public StructureShaftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
            super(type, pos, state);
        }

        @Override
        public BlockPos controller() {
            return controller;
        }

        @Override
        public void setController(BlockPos controller) {
            this.controller = controller;
            // Marks the entity changed so the new link is saved with the chunk.
            setChanged();
        }

        @Override
        public void detach() {
            // With the field null, controller() returns null until setController or read sets it
            // again.
            controller = null;
        }

        @Override
        protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
            super.write(tag, registries, clientPacket);
            // clientPacket is not checked, so the link goes into saved data and into sync packets
            // alike.
            StructureBlock.saveLink(tag, controller);
        }

        @Override
        protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
            super.read(tag, registries, clientPacket);
            // The loaded value replaces any link held before, whether the data comes from disk or
            // from a sync packet.
            controller = StructureBlock.loadLink(tag);
        }
    }
}
