/*
 * Draws the coil's electric effects each frame from synced state: a thick arc from the electrode
 * to the last discharge target, and two short idle arcs while the coil is charged. Arc shapes are
 * seeded from the animation tick and the block position, so they stay steady within a tick but
 * differ between coils and change over time.
 */
package com.quaratec.tesla;

import com.quaratec.client.Arcs;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class TeslaCoilRenderer implements BlockEntityRenderer<TeslaCoilBlockEntity> {

    /**
     * Six game ticks, about 0.3 seconds at 20 ticks a second.
     */
    private static final int ARC_TICKS = 6;

    public TeslaCoilRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(TeslaCoilBlockEntity coil, float partialTick, PoseStack ms,
                       MultiBufferSource buffers, int light, int overlay) {
        if (coil.getLevel() == null) {
            return;
        }
        long time = coil.getLevel().getGameTime();
        int ticks = AnimationTickHolder.getTicks(coil.getLevel());
        VertexConsumer consumer = buffers.getBuffer(RenderType.lightning());
        Matrix4f pose = ms.last().pose();
        Vec3 origin = TeslaCoilBlockEntity.ELECTRODE;

        // The discharge arc: shown for ARC_TICKS ticks after a discharge,
        // or for as long as a ponder scene holds it.
        if (coil.arcTarget() != null && (coil.ponderArc() || time - coil.arcTime() < ARC_TICKS)) {
            // Converts the world-space target into the pose's block-local space, matching
            // ELECTRODE.
            Vec3 target = coil.arcTarget().subtract(Vec3.atLowerCornerOf(coil.getBlockPos()));
            Arcs.draw(consumer, pose, origin, target,
                    RandomSource.create(ticks * 31L + coil.getBlockPos().asLong()),
                    0.06f, 12, 0x8CBFFF, 0.85f);
        }

        // Idle buzz: short discharges around the coil while it holds charge.
        if (coil.charged()) {
            // Integer division makes ticks 10 and 11 share a seed, so the idle arcs reshape every
            // other tick rather than every tick.
            RandomSource random = RandomSource.create(ticks / 2 * 17L + coil.getBlockPos().asLong());
            for (int i = 0; i < 2; i++) {
                Vec3 end = origin.add(
                        (random.nextDouble() - 0.5) * 1.6,
                        (random.nextDouble() - 0.6) * 0.9,
                        (random.nextDouble() - 0.5) * 1.6);
                Arcs.draw(consumer, pose, origin, end, random, 0.025f, 5, 0x8CBFFF, 0.85f);
            }
        }
    }

    @Override
    public boolean shouldRenderOffScreen(TeslaCoilBlockEntity coil) {
        // The arc can extend RANGE blocks away, so it must still draw when the coil block itself
        // is out of view.
        return true;
    }

    @Override
    public AABB getRenderBoundingBox(TeslaCoilBlockEntity coil) {
        // The box is one block wider than RANGE so arcs to targets at the edge are not culled.
        return new AABB(coil.getBlockPos()).inflate(TeslaCoilBlockEntity.RANGE + 1);
    }
}
