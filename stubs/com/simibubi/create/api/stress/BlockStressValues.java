// Stand-in for Create 6 com.simibubi.create.api.stress.BlockStressValues: a plain replacement written from the mod's callers.
package com.simibubi.create.api.stress;

import com.simibubi.create.api.registry.SimpleRegistry;

import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public class BlockStressValues {
    /** Stress units drawn per RPM. */
    public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = new SimpleRegistry<>();
    /** Stress units offered per RPM. */
    public static final SimpleRegistry<Block, DoubleSupplier> CAPACITIES = new SimpleRegistry<>();
    public static final SimpleRegistry<Block, GeneratedRpm> RPM = new SimpleRegistry<>();

    public static double getImpact(Block block) {
        DoubleSupplier value = IMPACTS.get(block);
        return value == null ? 0 : value.getAsDouble();
    }

    public static double getCapacity(Block block) {
        DoubleSupplier value = CAPACITIES.get(block);
        return value == null ? 0 : value.getAsDouble();
    }

    public static GeneratedRpm getGeneratedRPM(Block block) { return RPM.get(block); }

    public record GeneratedRpm(int value, boolean mayGenerateLess) {
    }
}
