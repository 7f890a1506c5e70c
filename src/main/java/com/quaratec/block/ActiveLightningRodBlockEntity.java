/*
 * Keeps a per-level registry of rods, which serverTick fills and setRemoved drains, so that
 * onLightning can move a storm bolt with no causing entity onto the nearest eligible rod and
 * charge it. Each tick the rod pushes its stored energy out through the five sides other than the
 * top. Every tenth tick it resends its data to clients if the amount changed, and updates the
 * CHARGE block state and comparator output. The buffer is saved and loaded with the block entity
 * and sent whole in update packets, where the goggle tooltip reads it.
 */
package com.quaratec.block;

import com.quaratec.MagnetismAdvancements;
import com.quaratec.MagnetismConfig;
import com.quaratec.energy.Energy;
import com.quaratec.energy.EnergyBuffer;
import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Lightning rod that attracts storm strikes within the configured radius, stores their
 * energy and pushes it to neighbours on every side except the top.
 */
public class ActiveLightningRodBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    public static final int CAPACITY = 2_000_000;
    public static final int MAX_OUTPUT = 8192;

    /**
     * Rod positions per level, filled by serverTick and drained by setRemoved; the weak keys mean
     * this map holds no strong reference to a Level.
     */
    private static final Map<Level, Set<BlockPos>> RODS =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Hands setChanged to the buffer as its change callback; the second limit is 0 here where the
     * battery passes its I/O limit.
     */
    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, 0, MAX_OUTPUT, this::setChanged);
    /**
     * Starts at -1 so the first ten-tick check after creation sends an update, even for an empty
     * buffer.
     */
    private int lastSynced = -1;

    public ActiveLightningRodBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ACTIVE_LIGHTNING_ROD.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ActiveLightningRodBlockEntity rod) {
        // Registers on every tick; adding to a set makes the repeats harmless, and immutable()
        // keeps a mutable position from being stored.
        RODS.computeIfAbsent(level, l -> ConcurrentHashMap.newKeySet()).add(pos.immutable());

        // Pushes through every side but UP, matching energy(), and skips the remaining sides once
        // the buffer is empty.
        for (Direction dir : Direction.values()) {
            if (dir != Direction.UP && rod.buffer.getEnergyStored() > 0) {
                Energy.push(level, pos, dir, rod.buffer, MAX_OUTPUT);
            }
        }

        // Client sync and block-state updates are checked only once every 10 game ticks.
        if (level.getGameTime() % 10 == 0) {
            if (rod.buffer.getEnergyStored() != rod.lastSynced) {
                rod.lastSynced = rod.buffer.getEnergyStored();
                level.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS);
            }
            // Rounds up, so any stored energy shows at least one level: with a maximum of 4, a
            // fill of 0.1 gives ceil(0.4) = 1, and only an empty buffer gives 0.
            int charge = (int) Math.ceil(rod.fillFraction() * ActiveLightningRodBlock.MAX_CHARGE);
            // Only a changed level rewrites the state and tells comparators to reread the output.
            if (state.getValue(ActiveLightningRodBlock.CHARGE) != charge) {
                level.setBlock(pos, state.setValue(ActiveLightningRodBlock.CHARGE, charge), Block.UPDATE_CLIENTS);
                level.updateNeighbourForOutputSignal(pos, state.getBlock());
            }
        }
    }

    /**
     * Steers a storm strike without a causing entity to the nearest loaded rod that is open
     * to the rain within the attraction radius, and charges that rod.
     */
    public static void onLightning(ServerLevel level, LightningBolt bolt) {
        // Only bolts with no causing entity, during a thunderstorm, are redirected.
        if (bolt.getCause() != null || !level.isThundering()) {
            return;
        }
        Set<BlockPos> rods = RODS.get(level);
        if (rods == null || rods.isEmpty()) {
            return;
        }
        Vec3 strike = bolt.position();
        int radius = MagnetismConfig.rodAttractRadius();
        // A candidate must still hold a loaded rod, lie within radius of the strike in X and in Z
        // separately (a square, height ignored), and have open, rained-on sky above it. Of these,
        // the one with the smallest 3D squared distance from its block centre to the strike wins.
        // With radius 16, a strike at x=10, z=0 accepts a rod at x=26, z=-16 but not one at x=27.
        Optional<BlockPos> nearest = rods.stream()
                .filter(pos -> level.isLoaded(pos) && level.getBlockEntity(pos) instanceof ActiveLightningRodBlockEntity)
                .filter(pos -> Math.abs(pos.getX() - strike.x) <= radius
                        && Math.abs(pos.getZ() - strike.z) <= radius)
                .filter(pos -> level.canSeeSky(pos.above()) && level.isRainingAt(pos.above()))
                .min(Comparator.comparingDouble(pos -> pos.distToCenterSqr(strike)));
        if (nearest.isEmpty()) {
            return;
        }
        BlockPos target = nearest.get();
        // Puts the bolt on top of the rod, at the bottom centre of the block space above it.
        bolt.moveTo(Vec3.atBottomCenterOf(target.above()));
        if (level.getBlockEntity(target) instanceof ActiveLightningRodBlockEntity rod) {
            // Sets rather than adds: the amount becomes at least the per-strike energy capped at
            // CAPACITY. With 1,000,000 per strike, a rod holding 400,000 goes to 1,000,000, while
            // one holding 1,500,000 is unchanged.
            rod.buffer.setEnergy(Math.max(rod.buffer.getEnergyStored(),
                    Math.min(CAPACITY, MagnetismConfig.rodEnergyPerStrike())));
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, target.getX() + 0.5, target.getY() + 0.8,
                    target.getZ() + 0.5, 60, 0.4, 0.5, 0.4, 0.4);
            // Every server player inside the rod's block box, grown by 64 in each direction,
            // receives the lightning advancement.
            for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, new AABB(target).inflate(64))) {
                MagnetismAdvancements.award(player, "lightning");
            }
        }
    }

    @Override
    public void setRemoved() {
        // Removes this position from the registry so later strikes skip it; with a null level
        // there is no entry to remove.
        var rods = level == null ? null : RODS.get(level);
        if (rods != null) {
            rods.remove(worldPosition);
        }
        super.setRemoved();
    }

    public float fillFraction() {
        return buffer.fillFraction();
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        Goggles.title(tooltip, getBlockState().getBlock().getName());
        Goggles.stored(tooltip, buffer.getEnergyStored(), CAPACITY);
        if (level == null) {
            return true;
        }
        // Missing sky above the rod takes precedence over the storm state in the status line.
        if (!level.canSeeSky(worldPosition.above())) {
            Goggles.line(tooltip, Component.translatable("goggles.magnetism.rod_no_sky"), ChatFormatting.RED);
        } else if (level.isThundering()) {
            Goggles.line(tooltip, Component.translatable("goggles.magnetism.rod_storm"), ChatFormatting.GOLD);
        } else {
            Goggles.line(tooltip, Component.translatable("goggles.magnetism.rod_waiting"), ChatFormatting.GRAY);
        }
        return true;
    }

    /**
     * Clients receive the full saved data including the buffer; sendBlockUpdated in serverTick
     * triggers this packet.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * The top face, where strikes land, exposes no storage; every other side returns the same
     * buffer.
     */
    public IEnergyStorage energy(Direction side) {
        return side == Direction.UP ? null : buffer;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        buffer.save(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        buffer.load(tag);
    }
}
