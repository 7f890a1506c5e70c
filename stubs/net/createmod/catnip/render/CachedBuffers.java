// Stand-in for Catnip CachedBuffers.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Model buffers by model; the stand-in makes a fresh one each call instead of caching. */
public final class CachedBuffers {
    public static SuperByteBuffer block(BlockState state) { return new SuperByteBuffer(null); }
    public static SuperByteBuffer partial(PartialModel partial, BlockState state) { return new SuperByteBuffer(partial); }
    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState state) { return partialFacing(partial, state, state.getValue(BlockStateProperties.FACING)); }

    /** The partial turned from its authored south-facing to the given facing. */
    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState state, Direction facing) {
        float yaw = facing.getAxis().isVertical() ? 0 : facing.getAxis() == Direction.Axis.X ? -facing.toYRot() : facing.toYRot();
        float pitch = facing == Direction.UP ? -90 : facing == Direction.DOWN ? 90 : 0;
        return new SuperByteBuffer(partial).rotateCentered((float) Math.toRadians(yaw), Direction.UP)
                .rotateCentered((float) Math.toRadians(pitch), Direction.EAST);
    }
}
