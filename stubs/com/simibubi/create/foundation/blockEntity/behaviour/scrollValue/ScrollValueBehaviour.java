// Stand-in for Create 6 ScrollValueBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import java.util.function.Consumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/** An integer set on a value panel, kept between min and max. */
public class ScrollValueBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<ScrollValueBehaviour> TYPE = new BehaviourType<>();
    public int value;
    private int min = 0, max = 1;
    private Consumer<Integer> callback = v -> {};

    /**
     * This stub drops the label and slot; Create uses them to title and place the value box.
     */
    public ScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot) { super(be); }

    @Override public BehaviourType<?> getType() { return TYPE; }
    public int getValue() { return value; }

    public ScrollValueBehaviour between(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ScrollValueBehaviour withCallback(Consumer<Integer> callback) {
        this.callback = callback;
        return this;
    }

    /** What a player scrolling the panel does: clamp, store, run the callback, save and sync. */
    public void setValue(int value) {
        value = Mth.clamp(value, min, max);
        if (value == this.value) return;
        this.value = value;
        callback.accept(value);
        blockEntity.setChanged();
        blockEntity.sendData();
    }

    @Override public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { tag.putInt("ScrollValue", value); }

    @Override
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        if (tag.contains("ScrollValue")) value = tag.getInt("ScrollValue");
    }
}
