/*
 * An entity that hovers over an upward-facing magnet and moves whatever stands on it. On the
 * server, tick runs simulate, which either springs toward the height hoverTarget derives from a
 * magnet up to five blocks below or falls with gravity and friction. On the client, tick instead
 * steps toward the position last given by lerpTo. Both sides then shift riders by the distance the
 * platform moved, each side moving only the entities it owns. Right-clicking adds a horizontal
 * push, and a player's hit removes it, dropping its item outside creative mode.
 */
package com.quaratec.entity;

import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.registry.ModItems;
import com.quaratec.registry.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A floating platform: hovers above an upward-facing magnet below it and
 * carries whatever stands on top. Right-click it to push it along.
 */
public class FloatingPlatformEntity extends Entity {

    /**
     * Number of blocks below the platform searched for a magnet.
     */
    private static final int SEARCH_DEPTH = 5;
    /**
     * Bounds on the hover height above the magnet's top face.
     */
    private static final double MIN_HOVER = 0.75;
    private static final double MAX_HOVER = 3.0;
    /**
     * Horizontal speed added by one right-click.
     */
    private static final double PUSH = 0.35;

    /**
     * Client interpolation state, set by lerpTo and used up one step per tick.
     */
    private int lerpSteps;
    private double lerpX;
    private double lerpY;
    private double lerpZ;

    public FloatingPlatformEntity(EntityType<? extends FloatingPlatformEntity> type, Level level) {
        super(type, level);
        // Stops blocks from being placed inside the platform's box.
        this.blocksBuilding = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public boolean canBeCollidedWith() {
        return isAlive();
    }

    @Override
    public boolean isPickable() {
        return isAlive();
    }

    @Override
    public boolean isPushable() {
        // Other entities cannot shove it; it moves only through its own simulation and
        // right-clicks.
        return false;
    }

    @Override
    @SuppressWarnings("null")
    public void tick() {
        super.tick();

        // Recorded before either side moves the platform, so the rider offset below covers both
        // interpolation and simulation.
        Vec3 before = position();
        if (level().isClientSide) {
            if (lerpSteps > 0) {
                // Covers 1/lerpSteps of the remaining gap each tick: with 5 steps it moves 1/5,
                // then 1/4 of what is left, and so on, reaching the target on the last step.
                setPos(
                    getX() + (lerpX - getX()) / lerpSteps,
                    getY() + (lerpY - getY()) / lerpSteps,
                    getZ() + (lerpZ - getZ()) / lerpSteps
                );
                lerpSteps--;
            }
        } else {
            simulate();
        }

        // Whatever moved us moves the riders too.
        Vec3 moved = position().subtract(before);
        if (moved.lengthSqr() > 0) {
            carryRiders(moved);
        }
    }

    private void simulate() {
        Vec3 motion = getDeltaMovement();
        double target = hoverTarget();

        double vy;
        double friction;
        if (Double.isNaN(target)) {
            // No magnet: vanilla-style gravity of 0.04 per tick, with heavy friction on the ground
            // and light friction in the air.
            vy = motion.y - 0.04;
            friction = onGround() ? 0.5 : 0.98;
        } else {
            // Damped spring toward the target height, capped at 0.3 per tick: 1 block below the
            // target at rest gives 0.15, and 3 blocks below gives 0.45, capped to 0.3.
            vy = Mth.clamp((target - getY()) * 0.15 + motion.y * 0.6, -0.3, 0.3);
            friction = 0.95;
        }

        motion = new Vec3(motion.x * friction, vy, motion.z * friction);
        setDeltaMovement(motion);
        move(MoverType.SELF, motion);

        // Hitting a wall kills the sideways drift.
        if (horizontalCollision) {
            setDeltaMovement(0.0, getDeltaMovement().y, 0.0);
        }
    }

    /** Y to hover at, following an upward magnet below; NaN to fall normally. */
    private double hoverTarget() {
        // The probe is raised 0.1 so a platform resting exactly on a block boundary searches from
        // its own block downward.
        BlockPos probe = BlockPos.containing(getX(), getY() + 0.1, getZ());
        for (int step = 1; step <= SEARCH_DEPTH; step++) {
            BlockPos pos = probe.below(step);
            // The magnet test runs before the solid test, so a solid magnet block still counts.
            if (level().getBlockEntity(pos) instanceof MagnetBlockEntity magnet
                    && magnet.facing() == Direction.UP
                    && magnet.strength() > 0) {
                // Hover is strength plus 0.5, clamped: a strength of 1 over a magnet at y 64
                // targets y 66.5, and a strength of 4 gives 3.0, so y 67.
                double hover = Mth.clamp(0.5 + magnet.strength(), MIN_HOVER, MAX_HOVER);
                return pos.getY() + 1 + hover;
            }
            // Anything else solid underneath means real ground: land normally.
            if (!level().getBlockState(pos).getCollisionShape(level(), pos).isEmpty()) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    /**
     * Carry whatever is standing on the platform; vanilla passengers and other
     * platforms are skipped.
     */
    private void carryRiders(Vec3 moved) {
        AABB box = getBoundingBox();
        // A thin slab over the top face, inset 0.05 on each side, reaching from 0.1 below the top
        // to 0.4 above it.
        AABB onTop = new AABB(
            box.minX + 0.05,
            box.maxY - 0.1,
            box.minZ + 0.05,
            box.maxX - 0.05,
            box.maxY + 0.4,
            box.maxZ - 0.05
        );

        List<Entity> riders = level().getEntities(this, onTop,
            e -> !e.isPassenger() && !(e instanceof FloatingPlatformEntity));
        for (Entity rider : riders) {
            // Players are moved on their own client, everything else on the server.
            boolean ours = rider instanceof Player player
                ? level().isClientSide && player.isLocalPlayer()
                : !level().isClientSide;
            if (ours) {
                rider.setPos(rider.getX() + moved.x,
                    Math.max(rider.getY() + moved.y, box.maxY),
                    rider.getZ() + moved.z);
            }
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!level().isClientSide) {
            // Right click nudges the platform along the player's horizontal look direction.
            Vec3 look = player.getLookAngle();
            // Only the horizontal look direction counts, scaled to PUSH.
            Vec3 push = new Vec3(look.x, 0.0, look.z).normalize().scale(PUSH);
            setDeltaMovement(getDeltaMovement().add(push));
            level().playSound(null, blockPosition(), ModSounds.MAGNET_SNAP.get(),
                SoundSource.NEUTRAL, 0.4F, 1.6F);
        }
        // Succeeds on both sides so the client shows the interaction while the server applies the
        // push.
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The client reports every hit as handled; only the server decides the outcome.
        if (level().isClientSide || isRemoved()) {
            return true;
        }
        if (source.getEntity() instanceof Player player) {
            if (!player.getAbilities().instabuild) {
                spawnAtLocation(new ItemStack(ModItems.FLOATING_PLATFORM.get()));
            }
            discard();
            return true;
        }
        // Damage with no player behind it is ignored.
        return false;
    }

    @Override
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.FLOATING_PLATFORM.get());
    }

    @Override
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        // Two steps beyond the server's count spread each update over a slightly longer, smoother
        // approach.
        this.lerpSteps = steps + 2;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
