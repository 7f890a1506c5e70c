/*
 * Joins a connected run of identical cables into one energy store that the NeoForge energy
 * capability can see. build flood-fills the cables, pools the energy each member cable held and
 * attaches the network to them; invalidate reverses this, splitting the pool back evenly. Each
 * game tick, tick sorts the non-member neighbors on connected cable sides into sources, sinks and
 * two-way buffers. It pulls from sources, draws on buffers only when sinks want more than is held,
 * shares energy among the sinks and spills the rest into buffers. All transfers add to recentFlow,
 * which every ten ticks sets the ENERGIZED blockstate shown on the cables.
 */
package com.quaratec.energy;

import com.quaratec.block.CableBlock;
import com.quaratec.block.CableBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** A connected group of cables acting as one shared buffer. */
public class CableNetwork implements IEnergyStorage {

    /**
     * Size limit for the flood fill in build; the limit is checked before each queued cable is
     * expanded.
     */
    public static final int MAX_CABLES = 4096;

    /**
     * Member positions; both capacity() and share() scale with the size of this set.
     */
    private final Set<BlockPos> cables;
    // FE per cable and the tier's transfer rate cap.
    private final int perCable;
    private final int rate;
    /**
     * Pooled FE, held as a long; tick clamps it to between 0 and capacity() at its end.
     */
    private long energy;
    private boolean valid = true;
    /**
     * Game time of the last tick that ran; starting at Long.MIN_VALUE lets the first call always
     * run.
     */
    private long lastTick = Long.MIN_VALUE;

    private CableNetwork(Set<BlockPos> cables, CableTier tier) {
        this.cables = cables;
        this.perCable = tier.capacityPerCable();
        this.rate = tier.transferRate();
    }

    /**
     * Flood-fill matching cables from a start position, up to MAX_CABLES,
     * adopting the energy stored in each member cable.
     */
    public static CableNetwork build(Level level, BlockPos start, CableBlock cableBlock) {
        // start is counted without checking its block, so the caller must pass a position that
        // holds cableBlock.
        Set<BlockPos> found = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        found.add(start);

        // Breadth-first over all six neighbors, matching the exact block instance, so any other
        // block ends the network there.
        while (!queue.isEmpty() && found.size() < MAX_CABLES) {
            BlockPos pos = queue.poll();
            for (Direction dir : Direction.values()) {
                BlockPos next = pos.relative(dir);
                if (found.contains(next)) {
                    continue;
                }
                BlockState state = level.getBlockState(next);
                if (state.getBlock() == cableBlock) {
                    found.add(next);
                    queue.add(next);
                }
            }
        }

        CableNetwork network = new CableNetwork(found, cableBlock.tier());
        // Each member's stored share is moved into the pool and the cable is attached; the next
        // line caps the pooled sum at capacity, so any excess is dropped.
        for (BlockPos pos : found) {
            if (level.getBlockEntity(pos) instanceof CableBlockEntity be) {
                network.energy += be.takeStoredShare();
                be.joinNetwork(network);
            }
        }
        network.energy = Math.min(network.energy, network.capacity());
        // Seeded from the member cables, so an unlit cable joining a charged network gets lit.
        network.energized = found.stream().allMatch(p -> level.getBlockState(p).getValue(CableBlock.ENERGIZED));
        return network;
    }

    public boolean isValid() {
        return valid;
    }

    public int size() {
        return cables.size();
    }

    /** Dissolve into individual cable buffers, handing each cable its share. */
    public void invalidate(Level level) {
        if (!valid) {
            return;
        }
        valid = false;
        // Integer division, e.g. 10 FE over 3 cables gives each cable 3; energy is then set to 0,
        // so the remainder of 1 is not handed out.
        long share = energy / Math.max(1, cables.size());
        for (BlockPos pos : cables) {
            if (level.getBlockEntity(pos) instanceof CableBlockEntity be) {
                be.leaveNetwork(this, (int) share);
            }
        }
        energy = 0;
    }

    /** What each member cable shows. */
    public long share() {
        return energy / Math.max(1, cables.size());
    }

    private long capacity() {
        return (long) perCable * cables.size();
    }

    /** Move energy between neighbors and cable buffers, at most once per tick. */
    public void tick(Level level) {
        long now = level.getGameTime();
        // Several callers may tick the same network in one game tick; only the first call per game
        // time does any work.
        if (!valid || lastTick == now) {
            return;
        }
        lastTick = now;

        List<IEnergyStorage> sources = new ArrayList<>();
        List<IEnergyStorage> sinks = new ArrayList<>();
        List<IEnergyStorage> buffers = new ArrayList<>();

        for (BlockPos pos : cables) {
            BlockState state = level.getBlockState(pos);
            if (!(state.getBlock() instanceof CableBlock)) {
                continue;
            }
            for (Direction dir : Direction.values()) {
                // Only sides the cable blockstate marks as connected are looked at.
                if (!state.getValue(CableBlock.PROPERTY_BY_DIRECTION.get(dir))) {
                    continue;
                }
                BlockPos neighbor = pos.relative(dir);
                // Sides joining two members are internal and carry no external transfer.
                if (cables.contains(neighbor)) {
                    continue;
                }
                IEnergyStorage storage = Energy.storageAt(level, neighbor, dir.getOpposite());
                // Other networks, and this one seen through a neighbor, are skipped so networks
                // never trade energy with each other here.
                if (storage == null || storage instanceof CableNetwork) {
                    continue;
                }
                // Storages that both give and take are buffers, extract-only ones are sources and
                // receive-only ones are sinks; storages that do neither are ignored.
                if (storage.canExtract() && storage.canReceive()) {
                    buffers.add(storage);
                } else if (storage.canExtract()) {
                    sources.add(storage);
                } else if (storage.canReceive()) {
                    sinks.add(storage);
                }
            }
        }

        // Pull in up to one transfer rate per source, capacity permitting.
        for (IEnergyStorage source : sources) {
            // Room is the free capacity, capped by the rate: with 10 copper cables (capacity
            // 20,000) holding 15,000 FE, room is 5,000.
            long room = Math.min(rate, capacity() - energy);
            if (room <= 0) {
                break;
            }
            int got = source.extractEnergy((int) room, false);
            energy += got;
            recentFlow += got;
        }

        // Buffered storage is drawn from only when the sinks want more than the
        // network currently holds.
        long demand = 0;
        int[] wants = new int[sinks.size()];
        for (int i = 0; i < sinks.size(); i++) {
            // Simulated receive, so each sink's wish, up to one rate, is known before any energy
            // moves.
            wants[i] = sinks.get(i).receiveEnergy(rate, true);
            demand += wants[i];
        }
        // Buffers top up the pool only to cover the shortfall against demand, and only up to free
        // capacity.
        if (demand > energy) {
            for (IEnergyStorage buffer : buffers) {
                long missing = Math.min(demand - energy, capacity() - energy);
                if (missing <= 0) {
                    break;
                }
                int got = buffer.extractEnergy((int) Math.min(rate, missing), false);
                energy += got;
                recentFlow += got;
            }
        }

        for (int i = 0; i < sinks.size() && energy > 0; i++) {
            // Even split of what remains over the sinks still to serve: 90 FE and three sinks
            // wanting 100 each gives 30, then 60/2 = 30, then 30/1 = 30.
            long offer = Math.min(wants[i], energy / (sinks.size() - i));
            // When the split rounds to 0 (e.g. 2 FE over 3 sinks), the sink gets whatever is left
            // instead, so small remainders still move.
            if (offer <= 0 && wants[i] > 0) {
                offer = Math.min(wants[i], energy);
            }
            int accepted = sinks.get(i).receiveEnergy((int) offer, false);
            energy -= accepted;
            recentFlow += accepted;
        }

        // Leftover overflows into the buffered storage.
        for (IEnergyStorage buffer : buffers) {
            if (energy <= 0) {
                break;
            }
            int accepted = buffer.receiveEnergy((int) Math.min(rate, energy), false);
            energy -= accepted;
            recentFlow += accepted;
        }
        // Keeps energy within 0..capacity() whatever the transfers returned.
        energy = Math.max(0, Math.min(energy, capacity()));
        // Every ENERGIZED_INTERVAL game ticks, any flow since the last check or any stored energy
        // keeps the cables lit; the counter then restarts.
        if (now % ENERGIZED_INTERVAL == 0) {
            updateEnergized(level, recentFlow > 0 || energy > 0);
            recentFlow = 0;
        }
    }

    private static final int ENERGIZED_INTERVAL = 10;
    // Anything moved within the last interval keeps cables energized.
    private long recentFlow;
    private boolean energized;

    /** Mirror the ENERGIZED blockstate onto every member cable, only when it changes. */
    private void updateEnergized(Level level, boolean nowEnergized) {
        // Compares against the cached state, so blockstates are only rewritten when the lit state
        // flips.
        if (nowEnergized == energized) {
            return;
        }
        energized = nowEnergized;
        for (BlockPos pos : cables) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof CableBlock
                    && state.getValue(CableBlock.ENERGIZED) != nowEnergized) {
                // UPDATE_CLIENTS sends the change to clients without neighbor updates.
                level.setBlock(pos, state.setValue(CableBlock.ENERGIZED, nowEnergized), Block.UPDATE_CLIENTS);
            }
        }
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        // Capped by the request, the rate and the free capacity; e.g. asking 20,000 with 3,000
        // free accepts 3,000.
        int accepted = (int) Math.min(Math.min(toReceive, rate), capacity() - energy);
        if (!simulate && accepted > 0) {
            energy += accepted;
            recentFlow += accepted;
        }
        return Math.max(0, accepted);
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        // Capped by the request, the rate and the energy held.
        int given = (int) Math.min(Math.min(toExtract, rate), energy);
        if (!simulate && given > 0) {
            energy -= given;
            recentFlow += given;
        }
        return Math.max(0, given);
    }

    @Override
    public int getEnergyStored() {
        // The long pool and capacity are clamped to Integer.MAX_VALUE for the int-based interface.
        return (int) Math.min(Integer.MAX_VALUE, energy);
    }

    @Override
    public int getMaxEnergyStored() {
        return (int) Math.min(Integer.MAX_VALUE, capacity());
    }

    @Override
    public boolean canExtract() {
        return true;
    }

    @Override
    public boolean canReceive() {
        return true;
    }
}
