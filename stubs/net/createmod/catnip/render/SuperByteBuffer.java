// Stand-in for Catnip SuperByteBuffer.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.Direction;
import org.joml.Matrix4f;

/**
 * A model buffer that is transformed, then rendered into a vertex consumer. There are no baked
 * models: the stand-in model is a unit cube, moved by the transforms asked for.
 */
public class SuperByteBuffer {
    /** Stand-in record: the buffers rendered, in order. */
    public static final List<SuperByteBuffer> RENDERED = new ArrayList<>();
    /** Null for a block state's own model. */
    public final PartialModel partial;
    public final Matrix4f transform = new Matrix4f();
    private int light;

    public SuperByteBuffer(PartialModel partial) { this.partial = partial; }

    /** Turns by radians about the direction's axis through the block centre. */
    public SuperByteBuffer rotateCentered(float radians, Direction axis) {
        transform.translate(0.5f, 0.5f, 0.5f).rotate(radians, axis.getStepX(), axis.getStepY(), axis.getStepZ()).translate(-0.5f, -0.5f, -0.5f);
        return this;
    }

    public SuperByteBuffer light(int light) { this.light = light; return this; }

    /** Emits the stand-in cube model, transformed by the pose, then by this buffer's transforms. */
    public void renderInto(PoseStack ms, VertexConsumer consumer) {
        RENDERED.add(this);
        BlockRenderDispatcher.cube(consumer, new Matrix4f(ms.last().pose()).mul(transform), light);
    }
}
