/*
 * Declares the mod's server config as one ModConfigSpec built in a static initializer: seven
 * values in three sections (magnets, lightningRod, elevator). Each value has a range-limited
 * entry. A public static getter returns the loaded value, or a hard-coded default while SPEC is
 * not loaded. Each default in a getter repeats the default given to defineInRange, so both must be
 * changed together to keep behaviour the same before and after loading.
 */
package com.quaratec;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Server config for magnets, the lightning rod and the magnetic elevator. */
public final class MagnetismConfig {

    /**
     * Registered as the SERVER config in the Magnetism constructor.
     */
    public static final ModConfigSpec SPEC;

    // --- Magnets ---
    private static final ModConfigSpec.DoubleValue MAGNET_MAX_RANGE;
    private static final ModConfigSpec.DoubleValue MAGNET_STRENGTH;
    private static final ModConfigSpec.DoubleValue HAND_MAGNET_RANGE;

    // --- Lightning rod ---
    private static final ModConfigSpec.IntValue ROD_ATTRACT_RADIUS;
    private static final ModConfigSpec.IntValue ROD_ENERGY_PER_STRIKE;

    // --- Magnetic elevator ---
    private static final ModConfigSpec.IntValue ELEVATOR_ENERGY;
    private static final ModConfigSpec.IntValue ELEVATOR_MAX_HEIGHT;

    static {
        // Each push/pop pair opens and closes one section, so the keys become paths such as
        // magnets.maxRange and elevator.maxHeight.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("magnets");
        MAGNET_MAX_RANGE = b.comment("Furthest any magnet block can reach, in blocks")
                .defineInRange("maxRange", 32.0, 1.0, 64.0);
        MAGNET_STRENGTH = b.comment("Multiplier for the field of every magnet block")
                .defineInRange("strengthMultiplier", 1.0, 0.1, 10.0);
        HAND_MAGNET_RANGE = b.comment("Multiplier for the pull radius of hand magnets")
                .defineInRange("handMagnetRangeMultiplier", 1.0, 0.1, 4.0);
        b.pop();

        b.push("lightningRod");
        ROD_ATTRACT_RADIUS = b.comment("Natural lightning this close (horizontally) is drawn to an Active Lightning Rod")
                .defineInRange("attractRadius", 96, 0, 256);
        ROD_ENERGY_PER_STRIKE = b.comment("FE stored per lightning strike (the rod holds up to 2,000,000)")
                .defineInRange("energyPerStrike", 2_000_000, 0, 2_000_000);
        b.pop();

        b.push("elevator");
        ELEVATOR_ENERGY = b.comment("FE per tick a Magnetic Elevator uses while it carries something")
                .defineInRange("energyPerTick", 20, 0, 1000);
        ELEVATOR_MAX_HEIGHT = b.comment("Highest a Magnetic Elevator lifts, in blocks")
                .defineInRange("maxHeight", 32, 2, 128);
        b.pop();

        SPEC = b.build();
    }

    /**
     * Only static members are used, so no instance is ever made.
     */
    private MagnetismConfig() {
    }

    public static double magnetMaxRange() {
        // Reads before the world's config loads get 32.0, the same value as the defineInRange
        // default.
        return SPEC.isLoaded() ? MAGNET_MAX_RANGE.get() : 32.0;
    }

    public static double magnetStrength() {
        return SPEC.isLoaded() ? MAGNET_STRENGTH.get() : 1.0;
    }

    public static double handMagnetRange() {
        return SPEC.isLoaded() ? HAND_MAGNET_RANGE.get() : 1.0;
    }

    public static int rodAttractRadius() {
        return SPEC.isLoaded() ? ROD_ATTRACT_RADIUS.get() : 96;
    }

    public static int rodEnergyPerStrike() {
        return SPEC.isLoaded() ? ROD_ENERGY_PER_STRIKE.get() : 2_000_000;
    }

    public static int elevatorEnergy() {
        return SPEC.isLoaded() ? ELEVATOR_ENERGY.get() : 20;
    }

    public static int elevatorMaxHeight() {
        return SPEC.isLoaded() ? ELEVATOR_MAX_HEIGHT.get() : 32;
    }
}
