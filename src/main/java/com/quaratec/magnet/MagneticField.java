package com.quaratec.magnet;

import com.quaratec.MagnetismConfig;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Registry of active {@link MagneticSource} instances per level, and the field solver.
 *
 * <p>The field at a point is the net of every source's polarity-signed contribution —
 * so this is not a point force: two opposite sources acting on a point at once
 * partially cancel, and like poles side by side raise each other's field.
 *
 * <p>The attraction force ({@link MagneticForces}) reads from {@link #sample}.
 */
public final class MagneticField {
    /** Magnetic field of Earth, in tesla. */
    public static final double EARTH_FIELD = 5.0e-5;
    /** Objects react when the field acting on them reaches this, in tesla. */
    public static final double MIN_EFFECT = 0.002;
    public static final double MAX_RANGE = 64.0;

    /**
     * Weak keys let an unloaded level be collected along with its sources. Each set is concurrent,
     * so sample can iterate while sources are added or removed.
     */
    private static final Map<Level, Set<MagneticSource>> SOURCES =
            Collections.synchronizedMap(new WeakHashMap<>());

    private MagneticField() {}

    public static void add(Level level, MagneticSource source) {
        SOURCES.computeIfAbsent(level, l -> ConcurrentHashMap.newKeySet()).add(source);
    }

    public static void remove(Level level, MagneticSource source) {
        Set<MagneticSource> set = SOURCES.get(level);
        if (set != null) set.remove(source);
    }

    public static Set<MagneticSource> sources(Level level) {
        Set<MagneticSource> set = SOURCES.get(level);
        // Returns the live set, not a copy; an empty immutable set when the level has none.
        return set == null ? Set.of() : set;
    }

    /** Distance at which this much tesla falls to {@link #MIN_EFFECT}, capped by the config's maximum range. */
    public static double rangeFor(double tesla) {
        if (tesla <= 0) return 0;
        // Solves tesla / (1 + d)² = MIN_EFFECT for d. For example, 0.2 T gives sqrt(100) − 1 = 9
        // blocks. Below MIN_EFFECT the result is negative, so the source reaches nowhere.
        return Math.min(MagnetismConfig.magnetMaxRange(), Math.sqrt(tesla / MIN_EFFECT) - 1.0);
    }

    /**
     * Unsigned field contribution of one source at a point. The magnitude falls off as
     * 1/(1+d)² and tapers as a cosine over the cone about the facing normal, zero beyond
     * {@code coneAngle} or the source's range.
     */
    public static double strengthAt(MagneticSource source, Vec3 point) {
        double moment = source.strength();
        if (moment <= 0) return 0;
        Vec3 offset = point.subtract(source.poleCenter());
        double d = offset.length();
        if (d > source.range()) return 0;
        // At the pole itself there is no direction; it counts as dead ahead, which also avoids
        // dividing by zero.
        double cosine = d < 1.0e-4
                ? 1.0
                : offset.dot(Vec3.atLowerCornerOf(source.facing().getNormal())) / d;
        // Clamped because rounding can push the dot product just outside acos's domain.
        double angle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cosine))));
        double coneAngle = source.coneAngle();
        if (angle >= coneAngle) return 0;
        // Maps the cone edge onto 90°, so the taper reaches zero there. With a 90° cone, a point
        // 45° off axis gets cos 45° ≈ 0.71.
        double cone = Math.cos(Math.toRadians(angle / coneAngle * 90.0));
        return moment * cone / ((1 + d) * (1 + d));
    }

    /** The net field felt at a point: unsigned magnitude (tesla) plus the dominant pole for display. */
    public static Sample sample(Level level, Vec3 point) {
        double net = 0;
        for (MagneticSource source : sources(level)) {
            net += source.polarity().sign() * strengthAt(source, point);
        }
        // A net of exactly zero reports NORTH.
        return new Sample(Math.abs(net), net >= 0 ? Polarity.NORTH : Polarity.SOUTH);
    }

    public record Sample(double tesla, Polarity polarity) {
        public boolean significant() {
            return tesla >= MIN_EFFECT;
        }
    }
}
