package com.quaratec.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Jittered lightning polylines built as quads so they read at a few pixels wide.
 */
public final class Arcs {

  /** Tesla blue and cable-energy yellow, RGB. */
  public static final int TESLA_BLUE = 0x8CBFFF;
  public static final int CABLE_YELLOW = 0xFFE066;

  private Arcs() {}

  /**
   * Draws one bolt from {@code a} to {@code b} with random jitter at the inner points. One
   * quad per axis plane gives the arc its volume from any viewing angle.
   */
  public static void draw(
      VertexConsumer consumer,
      Matrix4f pose,
      Vec3 a,
      Vec3 b,
      RandomSource random,
      float halfWidth,
      int segments,
      int rgb,
      float alpha) {
    // Splits 0xRRGGBB into 0..1 channels; alpha comes from the argument. CABLE_YELLOW gives r 1.0,
    // g 224/255 ≈ 0.88, b 102/255 = 0.40.
    float r = ((rgb >> 16) & 0xFF) / 255f;
    float g = ((rgb >> 8) & 0xFF) / 255f;
    float bl = (rgb & 0xFF) / 255f;

    Vec3 prev = a;
    // Inner points move up to ±8% of the bolt length on each axis; a 0.3-long bolt jitters by at
    // most ±0.024.
    double jitter = a.distanceTo(b) * 0.08;
    // With zero segments nothing is drawn.
    for (int i = 1; i <= segments; i++) {
      Vec3 pos = a.lerp(b, i / (double) segments);
      // The last point is not jittered, so the bolt always ends exactly at b; a is never moved
      // either.
      if (i < segments) {
        pos = pos.add(
            (random.nextDouble() - 0.5) * jitter * 2,
            (random.nextDouble() - 0.5) * jitter * 2,
            (random.nextDouble() - 0.5) * jitter * 2);
      }
      // One double-sided quad per axis plane.
      for (int face = 0; face < 3; face++) {
        quad(consumer, pose, prev, pos, halfWidth, face, r, g, bl, alpha);
      }
      prev = pos;
    }
  }

  /**
   * Draws a ribbon 2 * half wide along one axis. A segment parallel to that axis gives a zero-area
   * quad, which is why draw uses all three axes.
   */
  private static void quad(
      VertexConsumer consumer,
      Matrix4f pose,
      Vec3 a,
      Vec3 b,
      float half,
      int face,
      float r,
      float g,
      float bl,
      float alpha) {
    float ox = face == 0 ? half : 0;
    float oy = face == 1 ? half : 0;
    float oz = face == 2 ? half : 0;
    consumer.addVertex(pose, (float) a.x - ox, (float) a.y - oy, (float) a.z - oz)
        .setColor(r, g, bl, alpha);
    consumer.addVertex(pose, (float) a.x + ox, (float) a.y + oy, (float) a.z + oz)
        .setColor(r, g, bl, alpha);
    consumer.addVertex(pose, (float) b.x + ox, (float) b.y + oy, (float) b.z + oz)
        .setColor(r, g, bl, alpha);
    consumer.addVertex(pose, (float) b.x - ox, (float) b.y - oy, (float) b.z - oz)
        .setColor(r, g, bl, alpha);
    // Back face so the bolt survives culling from behind.
    consumer.addVertex(pose, (float) b.x - ox, (float) b.y - oy, (float) b.z - oz)
        .setColor(r, g, bl, alpha);
    consumer.addVertex(pose, (float) b.x + ox, (float) b.y + oy, (float) b.z + oz)
        .setColor(r, g, bl, alpha);
    consumer.addVertex(pose, (float) a.x + ox, (float) a.y + oy, (float) a.z + oz)
        .setColor(r, g, bl, alpha);
    consumer.addVertex(pose, (float) a.x - ox, (float) a.y - oy, (float) a.z - oz)
        .setColor(r, g, bl, alpha);
  }
}
