package com.quaratec.fx;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Small particle and sound helpers built on vanilla particle types and
 * local sound playback.
 */
public final class Fx {

    private Fx() {}

    /** Copper-coloured dust particle. */
    public static final DustParticleOptions COPPER_DUST = dust(0xD9733F, 0.7F);

    /** Build a dust particle of an arbitrary hex RGB color. */
    public static DustParticleOptions dust(int rgb, float scale) {
        // Expects packed 0xRRGGBB; bits above 24 are dropped and each channel is scaled to 0..1,
        // so 0xFF8000 gives (1.0, about 0.502, 0.0).
        float r = ((rgb >> 16) & 0xFF) / 255.0F;
        float g = ((rgb >> 8) & 0xFF) / 255.0F;
        float b = (rgb & 0xFF) / 255.0F;
        return new DustParticleOptions(new Vector3f(r, g, b), scale);
    }

    /** Short burst of electric sparks scattered around a block. */
    public static void sparks(Level level, BlockPos pos, RandomSource random, int count) {
        // Uses half-size 0.5, so the sparks sit on the surface of the single block.
        sparks(level, Vec3.atCenterOf(pos), 0.5, random, count);
    }

    /**
     * A count of zero or less emits nothing. Each spark picks its own random face.
     */
    public static void sparks(Level level, Vec3 c, double r, RandomSource random, int count) {
        for (int i = 0; i < count; i++) {
            Direction face = Direction.getRandom(random);
            Vec3 p = onFace(c, r, face, random);
            // Velocity points outward along the face normal at 0.06, plus a 0.02 upward drift so
            // sparks also rise on side faces.
            level.addParticle(ParticleTypes.ELECTRIC_SPARK, p.x, p.y, p.z,
                    face.getStepX() * 0.06, face.getStepY() * 0.06 + 0.02, face.getStepZ() * 0.06);
        }
    }

    /** Emits one particle of any type from a specific block face. */
    public static void fromFace(Level level, ParticleOptions type, BlockPos pos, Direction face,
                                RandomSource random, double speed) {
        Vec3 p = onFace(Vec3.atCenterOf(pos), 0.5, face, random);
        level.addParticle(type, p.x, p.y, p.z,
                face.getStepX() * speed, face.getStepY() * speed, face.getStepZ() * speed);
    }

    /** Pick a point just outside the given face of a box of half-size r centered at c. */
    private static Vec3 onFace(Vec3 c, double r, Direction face, RandomSource random) {
        // Along the face normal the point sits at r + 0.02, just outside the surface. On the other
        // two axes it stays within ±0.9r, inside the face edges. With r = 0.5 that is 0.52 out and
        // ±0.45 across.
        double spread = r * 1.8;
        double x = face.getStepX() != 0 ? face.getStepX() * (r + 0.02) : (random.nextDouble() - 0.5) * spread;
        double y = face.getStepY() != 0 ? face.getStepY() * (r + 0.02) : (random.nextDouble() - 0.5) * spread;
        double z = face.getStepZ() != 0 ? face.getStepZ() * (r + 0.02) : (random.nextDouble() - 0.5) * spread;
        return c.add(x, y, z);
    }

    /** Client-only sound played just for the local player. */
    public static void local(Level level, BlockPos pos, SoundEvent sound, float volume, float pitch) {
        local(level, Vec3.atCenterOf(pos), sound, volume, pitch);
    }

    public static void local(Level level, Vec3 pos, SoundEvent sound, float volume, float pitch) {
        // Played as a block sound with no distance-based delay.
        level.playLocalSound(pos.x, pos.y, pos.z, sound, SoundSource.BLOCKS, volume, pitch, false);
    }
}
