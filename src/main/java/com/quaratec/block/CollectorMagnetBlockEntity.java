/*
 * While unpowered, pulls dropped items that match a filter toward the block, and inserts the ones
 * that come within about a block into the item container behind it. Two Create behaviours hold the
 * settings: a scrollable radius on the sides and a filter on the front face, both placed by Slot.
 * Each server tick gathers items within the radius, stores the close ones through store() and
 * pulls the rest with MagneticForces, sometimes drawing trail particles. With no container behind
 * it, nothing is pulled at all.
 */
package com.quaratec.block;

import com.quaratec.magnet.MagnetEffects;
import com.quaratec.magnet.MagneticForces;
import com.quaratec.magnet.Polarity;
import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.createmod.catnip.math.VecHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * While unpowered, pulls filter-matching dropped items within its scrollable radius and
 * inserts those that come close into the container behind it.
 */
public class CollectorMagnetBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    public static final int MIN_RADIUS = 2;
    public static final int MAX_RADIUS = 10;
    /**
     * Pull strength passed to MagneticForces.apply for each item outside the storing distance.
     */
    private static final double PULL = 0.35;

    private ScrollValueBehaviour radius;
    private FilteringBehaviour filter;

    public CollectorMagnetBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COLLECTOR_MAGNET.get(), pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        radius = new ScrollValueBehaviour(Component.translatable("magnetism.collector.radius"),
                this, new Slot(false));
        radius.between(MIN_RADIUS, MAX_RADIUS);
        // Starts at 6 blocks, inside the 2 to 10 range set above.
        radius.value = 6;
        behaviours.add(radius);
        filter = new FilteringBehaviour(this, new Slot(true));
        behaviours.add(filter);
    }

    private Direction front() {
        return getBlockState().getValue(CollectorMagnetBlock.FACING);
    }

    private IItemHandler target() {
        // The container is the block behind the magnet, queried on its face that touches the
        // magnet, which points along front().
        Direction back = front().getOpposite();
        return level == null ? null : level.getCapability(
                Capabilities.ItemHandler.BLOCK, worldPosition.relative(back), front());
    }

    @Override
    public void tick() {
        super.tick();
        // Does nothing on the client, without a level, or while redstone-powered.
        if (level == null || level.isClientSide || getBlockState().getValue(CollectorMagnetBlock.POWERED)) {
            return;
        }
        IItemHandler container = target();
        if (container == null) {
            return;
        }
        // The entity query covers a cube of half-size r; the distance check below trims it to a
        // sphere around the block centre. With r = 6, an item 5 blocks away in both X and Z (about
        // 7.07) is skipped.
        Vec3 center = Vec3.atCenterOf(worldPosition);
        double r = radius.getValue();
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class,
                new AABB(worldPosition).inflate(r), e -> e.isAlive() && filter.test(e.getItem()))) {
            double dist = item.position().distanceTo(center);
            if (dist > r) {
                continue;
            }
            // Items within 1.1 blocks are inserted instead of pulled.
            if (dist < 1.1) {
                store(item, container);
                continue;
            }
            MagneticForces.apply(item, center, PULL);
            // About one tick in three, per item, draws the trail.
            if (level instanceof ServerLevel server && level.random.nextInt(3) == 0) {
                MagnetEffects.attractionTrail(server, item, Polarity.SOUTH.rgb());
            }
        }
    }

    private void store(ItemEntity item, IItemHandler container) {
        ItemStack stack = item.getItem();
        // Inserts a copy for real; comparing counts afterwards shows whether anything fit.
        ItemStack rest = ItemHandlerHelper.insertItemStacked(container, stack.copy(), false);
        // If nothing fit, the entity stays as it is and no sound plays.
        if (rest.getCount() == stack.getCount()) {
            return;
        }
        if (rest.isEmpty()) {
            item.discard();
        } else {
            item.setItem(rest);
        }
        level.playSound(null, worldPosition, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.2f, 1.6f);
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        tooltip.add(Component.literal("    ").append(getBlockState().getBlock().getName()));
        tooltip.add(Component.literal("    ")
                .append(Component.translatable("goggles.magnetism.collector_radius", radius.getValue())
                        .withStyle(ChatFormatting.AQUA)));
        // Powered outranks a missing container, which outranks the active state.
        Component status = getBlockState().getValue(CollectorMagnetBlock.POWERED)
                ? Component.translatable("goggles.magnetism.collector_off").withStyle(ChatFormatting.RED)
                : target() == null
                        ? Component.translatable("goggles.magnetism.collector_no_container").withStyle(ChatFormatting.RED)
                        : Component.translatable("goggles.magnetism.collector_on").withStyle(ChatFormatting.GREEN);
        tooltip.add(Component.literal("    ").append(status));
        return true;
    }

    /**
     * Places a value box: the filter slot (front = true) sits on the facing side, and the radius
     * slot on the four sides whose axis differs from the facing axis.
     */
    private static class Slot extends ValueBoxTransform.Sided {
        private final boolean front;

        Slot(boolean front) {
            this.front = front;
        }

        @Override
        protected Vec3 getSouthLocation() {
            // Centre of the south face, half a voxel in from the block edge.
            return VecHelper.voxelSpace(8, 8, 15.5);
        }

        @Override
        protected boolean isSideActive(BlockState state, Direction direction) {
            Direction facing = state.getValue(CollectorMagnetBlock.FACING);
            return front ? direction == facing : direction.getAxis() != facing.getAxis();
        }
    }
}
