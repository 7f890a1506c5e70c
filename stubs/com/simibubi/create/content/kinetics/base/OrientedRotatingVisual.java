// Stand-in for Create 6 OrientedRotatingVisual.
package com.simibubi.create.content.kinetics.base;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** A spinning model turned from one facing to another; the stand-in records what it was given. */
public class OrientedRotatingVisual<T extends KineticBlockEntity> implements BlockEntityVisual<T> {
    public final Direction from, to;
    public final Model model;

    public OrientedRotatingVisual(VisualizationContext context, T blockEntity, float partialTick, Direction from, Direction to, Model model) {
        this.from = from;
        this.to = to;
        this.model = model;
    }

    /** The partial, authored facing south, turned to the block's FACING. */
    public static <T extends KineticBlockEntity> SimpleBlockEntityVisualizer.Factory<T> of(PartialModel partial) {
        return (context, be, partialTick) -> new OrientedRotatingVisual<>(context, be, partialTick, Direction.SOUTH,
                be.getBlockState().getValue(BlockStateProperties.FACING), Models.partial(partial));
    }
}
