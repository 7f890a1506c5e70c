// Stand-in for Minecraft 1.21.1 BlockRenderDispatcher: records the states asked for; each becomes a unit cube.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    public final List<BlockState> rendered = new ArrayList<>();

    /** No block models here: a 0..1 cube goes into the solid buffer. */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        rendered.add(state);
        cube(buffers.getBuffer(RenderType.solid()), poseStack.last().pose(), light);
    }

    /** Stand-in: the model every stand-in block and partial has, a 0..1 cube (6 faces of 4 vertices). */
    public static void cube(VertexConsumer consumer, Matrix4f pose, int light) {
        for (int face = 0; face < 6; face++) {
            for (int corner = 0; corner < 4; corner++) {
                float[] p = new float[3];
                p[face / 2] = face % 2;
                p[(face / 2 + 1) % 3] = corner == 1 || corner == 2 ? 1 : 0;
                p[(face / 2 + 2) % 3] = corner >= 2 ? 1 : 0;
                consumer.addVertex(pose, p[0], p[1], p[2]).setColor(255, 255, 255, 255).setLight(light);
            }
        }
    }
}
