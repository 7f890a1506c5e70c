/*
 * Lets each cable belong to a shared CableNetwork, which serves as the energy storage on all of
 * its sides. On each server tick, a cable with no valid network triggers a rebuild and then ticks
 * its network. When a network is left, the cable keeps its portion of the energy as storedShare.
 * That share is saved to disk and handed back once through takeStoredShare.
 */
package com.quaratec.block;

import com.quaratec.energy.CableNetwork;
import com.quaratec.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class CableBlockEntity extends BlockEntity {
    private CableNetwork network;
    private int storedShare;

    public CableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CABLE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CableBlockEntity cable) {
        if (cable.network == null || !cable.network.isValid()) {
            CableNetwork.build(level, pos, (CableBlock) state.getBlock());
        }
        cable.network.tick(level);
    }

    public void joinNetwork(CableNetwork joined) {
        this.network = joined;
    }

    public void leaveNetwork(CableNetwork old, int share) {
        // Ignores notices from a network this cable no longer belongs to, so a stale network
        // cannot overwrite the share.
        if (this.network == old) {
            this.network = null;
            this.storedShare = share;
            setChanged();
        }
    }

    public int takeStoredShare() {
        // Clears the share so it is handed out only once.
        int share = storedShare;
        storedShare = 0;
        return share;
    }

    /** Invalidates the whole network so it is rebuilt on a later tick. */
    public void invalidateNetwork() {
        if (network != null && level != null) {
            network.invalidate(level);
        }
    }

    public int networkSize() {
        // A cable without a valid network counts as a network of one.
        return network != null && network.isValid() ? network.size() : 1;
    }

    public IEnergyStorage energy(Direction side) {
        return network != null && network.isValid() ? network : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // A valid network saves its current share; otherwise the share retained from leaving is
        // written.
        tag.putInt("Energy", network != null && network.isValid() ? (int) network.share() : storedShare);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        storedShare = tag.getInt("Energy");
    }

    @Override
    public void onChunkUnloaded() {
        invalidateNetwork();
        super.onChunkUnloaded();
    }
}
