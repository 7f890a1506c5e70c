// Stand-in for Flywheel 1.0 SimpleBlockEntityVisualizer.
package dev.engine_room.flywheel.lib.visualization;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Visualizer registration: apply() records the factory per block entity type. */
public final class SimpleBlockEntityVisualizer {
    private static final Map<BlockEntityType<?>, Factory<?>> APPLIED = new HashMap<>();

    public static <T extends BlockEntity> Builder<T> builder(BlockEntityType<T> type) { return new Builder<>(type); }

    /** Stand-in: the visual the factory applied for the block entity's type makes (null if none). */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityVisual<? super T> visualize(T be, float partialTick) {
        Factory<T> factory = (Factory<T>) APPLIED.get(be.getType());
        return factory == null ? null : factory.create(new VisualizationContext() {}, be, partialTick);
    }

    public interface Factory<T extends BlockEntity> {
        BlockEntityVisual<? super T> create(VisualizationContext ctx, T blockEntity, float partialTick);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntityType<T> type;
        private Factory<T> factory;

        private Builder(BlockEntityType<T> type) { this.type = type; }
        public Builder<T> factory(Factory<T> factory) { this.factory = factory; return this; }
        /**
         * This stub ignores the predicate; Flywheel uses it to skip the vanilla renderer for
         * matching block entities.
         */
        public Builder<T> skipVanillaRender(Predicate<T> skip) { return this; }
        public void apply() { APPLIED.put(type, factory); }
    }
}
