package com.quaratec.magnet;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * Anything that projects a magnetic field. Sources are registered per level in
 * {@link MagneticField}, which combines them into the field.
 */
public interface MagneticSource {
    /** World-space point the field projects from (the exposed pole face). */
    Vec3 poleCenter();

    /** Direction the pole faces. */
    Direction facing();

    /**
     * Its sign decides whether this source adds to or subtracts from the net field.
     */
    Polarity polarity();

    /**
     * Intensity in tesla. Drives range: the distance where the field falls to
     * {@link MagneticField#MIN_EFFECT}.
     */
    double strength();

    /** Angular width of the projection cone around {@link #facing()}, in degrees; a full hemisphere by default. */
    default double coneAngle() {
        return 90.0;
    }

    /** The distance at which this source still attracts. */
    default double range() {
        // Derived from strength, so a source overriding strength changes its reach too.
        return MagneticField.rangeFor(strength());
    }
}
