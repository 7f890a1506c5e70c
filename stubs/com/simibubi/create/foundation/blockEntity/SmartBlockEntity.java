// Stand-in for Create 6 SmartBlockEntity.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity made of behaviours: they tick with it (initialize on the first tick) and are saved
 * and synced through write/read, which carry a flag telling a client packet from a disk save.
 */
public abstract class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    private boolean initialized;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        List<BlockEntityBehaviour> list = new ArrayList<>();
        addBehaviours(list);
        list.forEach(b -> behaviours.put(b.getType(), b));
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);
    public void initialize() {}

    /** Run by the IBE ticker on both sides. */
    public void tick() {
        // Unlike Create, tick neither ticks nor initializes behaviours; only this entity's own
        // initialize runs, once, after a level is set.
        if (!initialized && hasLevel()) {
            initialized = true;
            initialize();
        }
    }

    protected void write(CompoundTag tag, HolderLookup.Provider r, boolean clientPacket) { behaviours.values().forEach(b -> b.write(tag, r, clientPacket)); }
    protected void read(CompoundTag tag, HolderLookup.Provider r, boolean clientPacket) { behaviours.values().forEach(b -> b.read(tag, r, clientPacket)); }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        write(tag, registries, false);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        read(tag, registries, false);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        write(tag, registries, true);
        return tag;
    }

    public void sendData() {
        // This stub does not override getUpdatePacket, which vanilla leaves null, so this block
        // update carries no block entity data to clients, unlike Create's synced block entities.
        if (level != null && !level.isClientSide) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 2);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) { return (T) behaviours.get(type); }

    public void invalidate() {}

    @Override
    public void setRemoved() {
        super.setRemoved();
        invalidate();
    }
}
