/*
 * Stores energy with equal input and output limits on every side. Every tenth game tick it syncs a
 * changed amount to clients and maps the fill level onto the CHARGE block state. A rising level
 * plays a sound whose pitch climbs with the level, and sparks appear when the top level is
 * reached. When the block is broken, the amount travels on the item as an energy data component
 * and is restored on placement.
 */
package com.quaratec.block;

import com.quaratec.energy.Energy;
import com.quaratec.energy.EnergyBuffer;
import com.quaratec.registry.ModBlockEntities;
import com.quaratec.registry.ModDataComponents;
import com.quaratec.registry.ModSounds;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** Portable-energy battery. Block-breaking keeps its stored energy via a data component. */
public class BatteryBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    public static final int CAPACITY = 1_000_000;
    public static final int MAX_IO = 4096;

    /**
     * Uses the same limit for insertion and extraction; setChanged is the buffer's change
     * callback.
     */
    private final EnergyBuffer buffer = new EnergyBuffer(CAPACITY, MAX_IO, MAX_IO, this::setChanged);
    /**
     * Starts at -1 so the first ten-tick check sends an update.
     */
    private int lastSynced = -1;

    public BatteryBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BATTERY.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, BatteryBlockEntity battery) {
        // All work happens only on every tenth game tick.
        if (level.getGameTime() % 10 != 0) {
            return;
        }
        if (battery.buffer.getEnergyStored() != battery.lastSynced) {
            battery.lastSynced = battery.buffer.getEnergyStored();
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS);
        }
        // Rounds to the nearest level, so a small fill can show 0: with a maximum of 4, 10% gives
        // round(0.4) = 0 and 15% gives round(0.6) = 1.
        int charge = Math.round(battery.fillFraction() * BatteryBlock.MAX_CHARGE);
        int previous = state.getValue(BatteryBlock.CHARGE);
        // Sound plays only when the level rises; the pitch gains 0.2 per level, so level 3 plays
        // at 1.4.
        if (charge > previous && level instanceof ServerLevel server) {
            level.playSound(null, pos, ModSounds.BATTERY_CHARGE.get(), SoundSource.BLOCKS, 0.5f, 0.8f + charge * 0.2f);
            if (charge == BatteryBlock.MAX_CHARGE) {
                server.sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.getX() + 0.5, pos.getY() + 1.05,
                        pos.getZ() + 0.5, 10, 0.3, 0.05, 0.3, 0.1);
            }
        }
        // Any change, up or down, rewrites the state and refreshes comparators.
        if (previous != charge) {
            level.setBlock(pos, state.setValue(BatteryBlock.CHARGE, charge), Block.UPDATE_CLIENTS);
            level.updateNeighbourForOutputSignal(pos, state.getBlock());
        }
    }

    public float fillFraction() {
        return buffer.fillFraction();
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        Goggles.title(tooltip, getBlockState().getBlock().getName());
        Goggles.stored(tooltip, buffer.getEnergyStored(), CAPACITY);
        Goggles.line(tooltip, Component.translatable("goggles.magnetism.battery_io", Energy.format(MAX_IO)), ChatFormatting.GRAY);
        return true;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Every side, null included, gets the same buffer.
     */
    public IEnergyStorage energy(Direction side) {
        return buffer;
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        components.set(ModDataComponents.ENERGY.get(), buffer.getEnergyStored());
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput input) {
        super.applyImplicitComponents(input);
        // An item placed without the component starts empty.
        buffer.setEnergy(input.getOrDefault(ModDataComponents.ENERGY.get(), 0));
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        tag.remove("Energy");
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
