package com.quaratec.turbine;

import com.quaratec.client.ModPartialModels;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/**
 * Spins the blade model about the hub (block center, 1.5 up). The rotation
 * speed scales with the turbine's current wind power, so a storm visibly
 * spools the rotor up.
 */
public class WindTurbineRenderer implements BlockEntityRenderer<WindTurbineBlockEntity> {

    private static final float BLADE_SCALE = 1.3f;
    /** Radians per tick at base power. */
    private static final float BASE_SPIN = 0.12f;

    public WindTurbineRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(WindTurbineBlockEntity te, float partialTick, PoseStack ms,
                       MultiBufferSource buffers, int light, int overlay) {
        if (te.getLevel() == null) {
            return;
        }
        Direction facing = te.getBlockState().getValue(WindTurbineBlock.FACING);
        // Spin is proportional to power. At BASE_POWER it turns 0.12 rad per tick, about one turn
        // per 52 ticks. Zero power leaves the rotor still.
        float spin = BASE_SPIN * te.power() / (float) WindTurbineBlockEntity.BASE_POWER;
        // Wrapping to one turn keeps the float angle small as render time keeps growing.
        float angle = (AnimationTickHolder.getRenderTime(te.getLevel()) * spin) % (float) (Math.PI * 2);

        // Light is taken at the hub block, the same position the block entity uses, not at the
        // tower base.
        int topLight = LevelRenderer.getLightColor(te.getLevel(), te.getBlockPos().above().relative(facing));

        ms.pushPose();
        ms.translate(0.5, 1.5, 0.5); // hub height, centered on the block
        ms.mulPose(Axis.YP.rotationDegrees(180f - facing.toYRot())); // turn to match the facing
        ms.translate(0, 0, -0.65);   // offset the rotor from the tower center
        ms.mulPose(Axis.ZP.rotation(angle));
        ms.scale(BLADE_SCALE, BLADE_SCALE, BLADE_SCALE);
        // After scaling, this shifts the model so its block center sits on the spin axis.
        ms.translate(-0.5, -0.5, -0.5);
        CachedBuffers.partial(ModPartialModels.TURBINE_BLADES, te.getBlockState())
                .light(topLight)
                .renderInto(ms, buffers.getBuffer(RenderType.cutout()));
        ms.popPose();
    }

    @Override
    public AABB getRenderBoundingBox(WindTurbineBlockEntity te) {
        // The scaled blades reach past the block, so the box is widened to keep them from being
        // culled.
        return new AABB(te.getBlockPos()).inflate(3);
    }
}
