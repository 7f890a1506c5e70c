/*
 * Draws one or two short yellow sparks on energized cables through Arcs with the lightning render
 * type. A random source seeded from the animation tick and the block position decides whether
 * anything shows, how many sparks appear, where each starts and which way it points. Each cable
 * therefore gets a pattern that repeats within a two-tick beat but differs between cables.
 */
package com.quaratec.client;

import com.quaratec.block.CableBlock;
import com.quaratec.block.CableBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Draws small flickering arcs around cables whose blockstate is ENERGIZED.
 */
public class CableRenderer implements BlockEntityRenderer<CableBlockEntity> {

  private static final Vec3 CENTER = new Vec3(0.5, 0.5, 0.5);

  public CableRenderer(BlockEntityRendererProvider.Context context) {}

  @Override
  public void render(
      CableBlockEntity cable,
      float partialTick,
      PoseStack ms,
      MultiBufferSource buffers,
      int light,
      int overlay) {
    BlockState state = cable.getBlockState();
    if (cable.getLevel() == null
        || !(state.getBlock() instanceof CableBlock block)
        || !state.getValue(CableBlock.ENERGIZED)) return;

    int ticks = AnimationTickHolder.getTicks(cable.getLevel());
    // Seeded per block and per two-tick beat so the arcs flicker rather than strobe.
    RandomSource random = RandomSource.create((ticks / 2) * 31L + cable.getBlockPos().asLong());
    // Only about 45 percent of beats draw anything; the rest leave the cable bare, which produces
    // the flicker.
    if (random.nextFloat() > 0.45f) return;

    List<Direction> arms = new ArrayList<>();
    for (Direction dir : Direction.values()) {
      if (state.getValue(CableBlock.PROPERTY_BY_DIRECTION.get(dir))) arms.add(dir);
    }
    // Sparks start just outside the cable: the tier's half-width, in sixteenths of a block, plus
    // 0.01.
    double surface = block.tier().halfWidth() / 16.0 + 0.01;

    var consumer = buffers.getBuffer(RenderType.lightning());
    int count = 1 + random.nextInt(2);
    for (int i = 0; i < count; i++) {
      // Each spark sits along one randomly chosen connected arm, up to 0.45 from the center, or at
      // the center when no arm is connected.
      Vec3 along = arms.isEmpty()
          ? Vec3.ZERO
          : Vec3.atLowerCornerOf(arms.get(random.nextInt(arms.size())).getNormal())
              .scale(random.nextDouble() * 0.45);
      Vec3 out = new Vec3(
              random.nextDouble() - 0.5, random.nextDouble() - 0.5, random.nextDouble() - 0.5)
          .normalize();
      Vec3 start = CENTER.add(along).add(out.scale(surface));
      // The spark runs 0.12 to 0.30 blocks further along the same outward direction.
      Vec3 end = start.add(out.scale(0.12 + random.nextDouble() * 0.18));
      Arcs.draw(consumer, ms.last().pose(), start, end, random, 0.008f, 3, Arcs.CABLE_YELLOW, 0.9f);
    }
  }
}
