// Stand-in for Create 6 com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour: a plain replacement written from the mod's callers.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntityBehaviour {
    public final SmartBlockEntity blockEntity;

    public BlockEntityBehaviour(SmartBlockEntity be) {
        this.blockEntity = be;
    }

    public abstract BehaviourType<?> getType();

    public void initialize() {}
    public void tick() {}
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {}
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {}
    /** The block was broken; a ghost filter has nothing to drop. */
    public void destroy() {}
    public void unload() {}
}
