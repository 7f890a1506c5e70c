package com.quaratec.magnet;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Particles and sounds for magnets, the field and magnetization. Server-side; broadcasts to viewers. */
public final class MagnetEffects {
    /**
     * Not instantiable; every member is static.
     */
    private MagnetEffects() {}

    /**
     * Unpacks 0xRRGGBB into 0–1 channels, ignoring any bits above the low 24. For example,
     * 0xE03A3A gives red 224/255 ≈ 0.88 and green and blue 58/255 ≈ 0.23.
     */
    public static DustParticleOptions dust(int rgb, float scale) {
        return new DustParticleOptions(new Vector3f(
                ((rgb >> 16) & 0xFF) / 255f,
                ((rgb >> 8) & 0xFF) / 255f,
                (rgb & 0xFF) / 255f), scale);
    }

    /** A faint wake following a moving object, shown on roughly one tick in four. */
    public static void attractionTrail(ServerLevel level, Entity entity, int rgb) {
        if (level.getRandom().nextInt(4) != 0) return;
        // Below 0.0025 squared, that is under 0.05 blocks per tick, the entity is treated as still
        // and leaves no wake.
        if (entity.getDeltaMovement().lengthSqr() < 0.0025) return;
        var center = entity.getBoundingBox().getCenter();
        level.sendParticles(dust(rgb, 0.6f), center.x, center.y, center.z, 1, 0.08, 0.08, 0.08, 0);
    }

    /**
     * An item under magnetization: colored dust circling closer to the core as the work completes,
     * sparks running from the pole toward the item, and tones rising in pitch.
     */
    public static void magnetizing(ServerLevel level, Entity item, Vec3 pole, Polarity polarity,
            float progress, int age) {
        Vec3 center = item.position().add(0, 0.25, 0);

        // Two opposite-polarity dust points circling the core; circle tightens as progress → 1.
        double radius = 0.45 - 0.25 * progress;
        // The two points stay half a turn apart while the pair spins 0.45 radians per unit of age.
        double angle = age * 0.45;
        // Rises from 0 to 0.475 over 20 units of age, then drops back to the base.
        double height = (age % 20) / 20.0 * 0.5;
        for (int i = 0; i < 2; i++) {
            double a = angle + i * Math.PI;
            int color = i == 0 ? polarity.rgb() : polarity.opposite().rgb();
            level.sendParticles(dust(color, 0.8f),
                    center.x + Math.cos(a) * radius, center.y + height, center.z + Math.sin(a) * radius,
                    1, 0, 0, 0, 0);
        }

        // Magnetic current flowing along the field into the item.
        if (age % 3 == 0) {
            Vec3 toItem = center.subtract(pole);
            // Sparks start somewhere in the first 60% of the way from the pole, so they never
            // spawn on the item itself.
            double t = level.getRandom().nextDouble() * 0.6;
            Vec3 start = pole.add(toItem.scale(t));
            Vec3 vel = toItem.normalize().scale(0.25);
            // With a count of 0 the three offset arguments become a velocity, scaled by the last
            // argument.
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, start.x, start.y, start.z, 0, vel.x, vel.y, vel.z, 1);
        }

        if (age % 20 == 0) {
            // Passing no player sends the sound to every nearby listener. Pitch climbs from 0.8 at
            // the start to 2.0 at completion.
            level.playSound(null, item.getX(), item.getY(), item.getZ(),
                    SoundEvents.BEACON_AMBIENT, SoundSource.BLOCKS, 0.5f, 0.8f + progress * 1.2f);
        }
        if (age % 7 == 0) {
            level.playSound(null, item.getX(), item.getY(), item.getZ(),
                    SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.BLOCKS, 0.25f, 1.0f + progress);
        }
    }

    /** The finishing moment: a burst of sparks and dust in both polarity colors, with chimes. */
    public static void magnetized(ServerLevel level, Entity item) {
        Vec3 center = item.position().add(0, 0.25, 0);
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, center.x, center.y, center.z, 30,
                0.25, 0.25, 0.25, 0.35);
        level.sendParticles(dust(Polarity.NORTH.rgb(), 1.2f), center.x, center.y, center.z, 15, 0.3, 0.3, 0.3, 0);
        level.sendParticles(dust(Polarity.SOUTH.rgb(), 1.2f), center.x, center.y, center.z, 15, 0.3, 0.3, 0.3, 0);
        level.sendParticles(ParticleTypes.END_ROD, center.x, center.y, center.z, 8, 0.1, 0.1, 0.1, 0.06);

        level.playSound(null, item.getX(), item.getY(), item.getZ(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.2f, 1.4f);
        level.playSound(null, item.getX(), item.getY(), item.getZ(),
                SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 0.6f, 1.6f);
    }
}
