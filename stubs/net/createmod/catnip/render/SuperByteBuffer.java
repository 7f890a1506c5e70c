// Stand-in for Catnip net.createmod.catnip.render.SuperByteBuffer: a plain replacement written from the mod's callers.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

/**
 * A model buffer that is transformed, then rendered into a vertex consumer. There are no baked
 * models: the stand-in model is a unit cube (6 quads), moved by the transforms asked for.
 */
public class SuperByteBuffer {
    /** Stand-in record: the buffers rendered, in order. */
    public static final java.util.List<SuperByteBuffer> RENDERED = new java.util.ArrayList<>();
    /** Null for a block state's own model. */
    public final PartialModel partial;
    public final BlockState state;
    public final Matrix4f transform = new Matrix4f();
    public int light;

    public SuperByteBuffer(PartialModel partial, BlockState state) {
        this.partial = partial;
        this.state = state;
    }

    /** Turns by radians about the direction's axis through the block centre. */
    public SuperByteBuffer rotateCentered(float radians, Direction axis) {
        transform.translate(0.5f, 0.5f, 0.5f).rotate(radians, axis.getStepX(), axis.getStepY(), axis.getStepZ())
                .translate(-0.5f, -0.5f, -0.5f);
        return this;
    }

    public SuperByteBuffer light(int light) { this.light = light; return this; }

    /** Emits the cube's 24 vertices, transformed by the pose, then by this buffer's transforms. */
    public void renderInto(PoseStack ms, VertexConsumer consumer) {
        RENDERED.add(this);
        Matrix4f m = new Matrix4f(ms.last().pose()).mul(transform);
        int[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (Direction face : Direction.values()) {
            int axis = face.getAxis().ordinal();
            for (int[] c : corners) {
                float[] p = new float[3];
                p[axis] = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : 0;
                p[(axis + 1) % 3] = c[0];
                p[(axis + 2) % 3] = c[1];
                consumer.addVertex(m, p[0], p[1], p[2]).setColor(255, 255, 255, 255).setLight(light)
                        .setNormal(face.getStepX(), face.getStepY(), face.getStepZ());
            }
        }
    }
}
