// Stand-in for Minecraft 1.21.1 EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    /**
     * Ignores the context, whereas the game keeps its dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {}
    /** The shared part (name tags) draws nothing here. */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {}
    public abstract ResourceLocation getTextureLocation(T entity);
}
