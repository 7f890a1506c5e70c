// Stand-in for Create 6 FilteringBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A ghost filter slot: one item kind, or empty to let everything pass. */
public class FilteringBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<FilteringBehaviour> TYPE = new BehaviourType<>();
    private ItemStack filter = ItemStack.EMPTY;

    public FilteringBehaviour(SmartBlockEntity be, ValueBoxTransform slot) { super(be); }

    @Override public BehaviourType<?> getType() { return TYPE; }
    /**
     * This stub only compares items; Create's test also applies the rules stored in list and
     * attribute filter items.
     */
    public boolean test(ItemStack stack) { return filter.isEmpty() || ItemStack.isSameItem(filter, stack); }

    /** What a player clicking the slot with a stack does. */
    public boolean setFilter(ItemStack stack) {
        // This stub always accepts and returns true; Create's can refuse a stack its predicate
        // rejects.
        filter = stack.copyWithCount(1);
        blockEntity.setChanged();
        blockEntity.sendData();
        return true;
    }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        if (!filter.isEmpty()) tag.put("Filter", filter.save(registries, new CompoundTag()));
    }

    @Override
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        filter = tag.contains("Filter") ? ItemStack.parse(registries, tag.getCompound("Filter")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY;
    }
}
