package com.quaratec.magnet;

import com.quaratec.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Work-based magnetization of ferrite ingots lying in the world.
 *
 * <p>Work accrues at {@code field / MIN_FIELD} per tick, capped at {@link #MAX_RATE}; once it
 * reaches {@link #WORK} the ingot stack turns into ferrite magnets.
 */
public final class Magnetization {
    /** Fields weaker than this do no work at all. */
    public static final double MIN_FIELD = 0.3;
    /** Work units required to finish magnetizing. */
    public static final float WORK = 200f;
    /** Cap on the field/MIN_FIELD rate multiplier. */
    public static final float MAX_RATE = 3.0f;
    /** Persistent-data keys holding the progress and current rate. */
    public static final String PROGRESS_KEY = "magnetism.magnetizing";
    public static final String RATE_KEY = "magnetism.magnetizing_rate";

    private Magnetization() {}

    public static boolean canMagnetize(ItemStack stack) {
        return stack.is(ModItems.FERRITE_INGOT.get());
    }

    /** One tick of work on a ferrite ingot item sitting in a field of the given strength. */
    public static void tick(ServerLevel level, ItemEntity item, double field, Vec3 pole, Polarity polarity) {
        // A weak field pauses the work but keeps any stored progress.
        if (field < MIN_FIELD || !canMagnetize(item.getItem())) return;

        CompoundTag data = item.getPersistentData();
        // For example, a 0.6 T field gives a rate of 2 and finishes in 100 ticks. At 0.9 T or more
        // the rate caps at 3, about 67 ticks; at 0.3 T it takes 200.
        float rate = (float) Math.min(MAX_RATE, field / MIN_FIELD);
        float progress = data.getFloat(PROGRESS_KEY) + rate;
        if (progress >= WORK) {
            // Both keys are cleared so the finished magnets carry no leftover progress.
            data.remove(PROGRESS_KEY);
            data.remove(RATE_KEY);
            // The whole stack converts at once, keeping its count.
            item.setItem(new ItemStack(ModItems.FERRITE_MAGNET.get(), item.getItem().getCount()));
            MagnetEffects.magnetized(level, item);
        } else {
            data.putFloat(PROGRESS_KEY, progress);
            data.putFloat(RATE_KEY, rate);
            MagnetEffects.magnetizing(level, item, pole, polarity, progress / WORK, (int) progress);
        }
    }
}
