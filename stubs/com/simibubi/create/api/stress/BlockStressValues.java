// Stand-in for Create 6 BlockStressValues.
package com.simibubi.create.api.stress;

import com.simibubi.create.api.registry.SimpleRegistry;
import java.util.function.DoubleSupplier;
import net.minecraft.world.level.block.Block;

public class BlockStressValues {
    /** Stress units drawn (IMPACTS) or offered (CAPACITIES) per RPM. */
    public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = new SimpleRegistry<>(), CAPACITIES = new SimpleRegistry<>();
    public static final SimpleRegistry<Block, GeneratedRpm> RPM = new SimpleRegistry<>();

    public static double getImpact(Block block) { return get(IMPACTS, block); }
    public static double getCapacity(Block block) { return get(CAPACITIES, block); }
    public static GeneratedRpm getGeneratedRPM(Block block) { return RPM.get(block); }

    private static double get(SimpleRegistry<Block, DoubleSupplier> registry, Block block) {
        DoubleSupplier value = registry.get(block);
        return value == null ? 0 : value.getAsDouble();
    }

    public record GeneratedRpm(int value, boolean mayGenerateLess) {}
}
