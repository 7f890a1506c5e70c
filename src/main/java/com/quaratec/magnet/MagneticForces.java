package com.quaratec.magnet;

import com.quaratec.registry.ModTags;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.phys.Vec3;

/**
 * Applies magnetic attraction to individual entities (items, XP, mobs, projectiles, minecarts).
 *
 * <p>Entities tagged {@code ferromagnetic} and living entities wearing ferromagnetic armor are
 * pulled more strongly; entities of other kinds are not pulled at all.
 */
public final class MagneticForces {
    /** Velocity added per tick per tesla of effective pull. */
    public static final double ACCEL_PER_TESLA = 0.4;
    /** Terminal speed cap so magnets cannot fling things apart. */
    public static final double MAX_SPEED = 0.9;
    /** Susceptibility of a held magnet. */
    public static final double HELD_MAGNET_SUSCEPTIBILITY = 1.0;

    private static final double ITEM_SUSCEPTIBILITY = 1.0;
    private static final double ENTITY_SUSCEPTIBILITY = 0.6;
    private static final double ARMOR_PIECE_SUSCEPTIBILITY = 0.15;
    private static final double CREATURE_SUSCEPTIBILITY = 0.3;
    /** Minecarts, projectiles and falling blocks. */
    private static final double LOOSE_OBJECT_SUSCEPTIBILITY = 0.5;

    private MagneticForces() {}

    public static double susceptibility(Entity entity) {
        if (entity instanceof ItemEntity || entity instanceof ExperienceOrb) return ITEM_SUSCEPTIBILITY;
        // Checked before the living-entity branch, so a tagged mob gets 0.6 whatever armor it
        // wears.
        if (entity.getType().is(ModTags.Entities.FERROMAGNETIC)) return ENTITY_SUSCEPTIBILITY;
        if (entity instanceof LivingEntity living) {
            // Players start at zero; only their worn armor counts.
            double chi = entity instanceof Player ? 0.0 : CREATURE_SUSCEPTIBILITY;
            // Each ferromagnetic armor piece adds 0.15. A mob in four pieces reaches 0.3 + 0.6 =
            // 0.9; a player in four reaches 0.6.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.isArmor() && living.getItemBySlot(slot).is(ModTags.Items.FERROMAGNETIC)) {
                    chi += ARMOR_PIECE_SUSCEPTIBILITY;
                }
            }
            return chi;
        }
        if (entity instanceof AbstractMinecart || entity instanceof Projectile
                || entity instanceof FallingBlockEntity) {
            return LOOSE_OBJECT_SUSCEPTIBILITY;
        }
        return 0.0;
    }

    /**
     * Pulls one entity toward a pole point with the given effective tesla of pull. Flying and
     * spectating players are immune.
     */
    public static void apply(Entity entity, Vec3 pole, double effectiveTesla) {
        if (entity instanceof Player player && (player.getAbilities().flying || player.isSpectator())) {
            return;
        }
        Vec3 toPole = pole.subtract(entity.getBoundingBox().getCenter());
        double dist = toPole.length();
        // Guards the division by distance below.
        if (dist < 1.0e-3) return;
        double accel = effectiveTesla * ACCEL_PER_TESLA;
        // toPole / dist is a unit vector, so the entity gains exactly accel per tick. For example,
        // 0.5 T adds 0.2 blocks per tick.
        Vec3 velocity = entity.getDeltaMovement().add(toPole.scale(accel / dist));
        // Damp motion close to the pole so attracted entities settle there instead of overshooting.
        if (accel > 0 && dist < 0.8) velocity = velocity.scale(0.5);
        if (velocity.length() > MAX_SPEED) {
            velocity = velocity.normalize().scale(MAX_SPEED);
        }
        entity.setDeltaMovement(velocity);
        entity.hasImpulse = true;
        // Makes the server send the new velocity to the player's client, which otherwise keeps
        // predicting its own motion.
        if (entity instanceof ServerPlayer) entity.hurtMarked = true;
    }
}
