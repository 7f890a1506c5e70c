/*
 * Renders the platform entity by drawing the floating platform block's default state at the
 * entity's position with a half-block shadow. It then hands off to the base renderer, which
 * handles extras such as the name tag.
 */
package com.quaratec.client;

import com.quaratec.entity.FloatingPlatformEntity;
import com.quaratec.registry.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

/** Draws the platform entity as a single floating platform block. */
public class FloatingPlatformRenderer extends EntityRenderer<FloatingPlatformEntity> {

  private final BlockRenderDispatcher blocks;

  public FloatingPlatformRenderer(EntityRendererProvider.Context context) {
    super(context);
    this.blocks = context.getBlockRenderDispatcher();
    this.shadowRadius = 0.5f;
  }

  @Override
  public void render(
      FloatingPlatformEntity entity,
      float yaw,
      float partialTick,
      PoseStack ms,
      MultiBufferSource buffers,
      int light) {
    // Push and pop keep the offset below out of the base render call.
    ms.pushPose();
    // Block models span 0 to 1 from their corner, so shifting half a block on X and Z centers the
    // block over the entity with its bottom at the entity's feet.
    ms.translate(-0.5, 0.0, -0.5);
    blocks.renderSingleBlock(
        ModBlocks.FLOATING_PLATFORM.get().defaultBlockState(),
        ms,
        buffers,
        light,
        OverlayTexture.NO_OVERLAY);
    ms.popPose();
    super.render(entity, yaw, partialTick, ms, buffers, light);
  }

  @Override
  public ResourceLocation getTextureLocation(FloatingPlatformEntity entity) {
    return InventoryMenu.BLOCK_ATLAS;
  }
}
