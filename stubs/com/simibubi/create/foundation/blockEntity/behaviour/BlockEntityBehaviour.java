// Stand-in for Create 6 BlockEntityBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntityBehaviour {
    public final SmartBlockEntity blockEntity;

    public BlockEntityBehaviour(SmartBlockEntity be) { this.blockEntity = be; }

    public abstract BehaviourType<?> getType();
    /**
     * Read and write are abstract here; Create gives both empty defaults.
     */
    public abstract void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket);
    public abstract void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket);
}
