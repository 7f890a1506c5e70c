// Stand-in for Minecraft 1.21.1 Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, shiftKeyDown;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    public boolean horizontalCollision, hasImpulse, hurtMarked, blocksBuilding;
    public float fallDistance;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; defineSynchedData(new SynchedEntityData.Builder()); }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
    protected void addAdditionalSaveData(CompoundTag tag) {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public DamageSources damageSources() { return level.damageSources(); }

    /**
     * Only counts ticks; none of the game's base tick work such as fire, air or portals runs.
     */
    public void tick() { tickCount++; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        // Stand-in riding: passengers sit at the middle of their vehicle's box.
        for (Entity passenger : passengers) passenger.setPos(x, y + getBbHeight() * 0.5, z);
    }

    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z, yRot, xRot); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); }

    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) { moveTo(x, y, z, yRot, xRot); }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = -Math.toRadians(yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getEyeHeight() { return type.getDimensions().eyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }
    public double distanceToSqr(double x, double y, double z) { return position().distanceToSqr(x, y, z); }

    public AABB getBoundingBox() { return type.getDimensions().makeBoundingBox(x, y, z); }
    public float getBbHeight() { return type.getDimensions().height(); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    /** Plain motion that stops at blocks' collision boxes and collidable entities (no stepping up). */
    public void move(MoverType type, Vec3 delta) {
        AABB box = getBoundingBox();
        double dy = collide(box, 1, delta.y);
        box = box.move(0, dy, 0);
        // X is always resolved before Z here, where the game resolves the larger horizontal
        // component first.
        double dx = collide(box, 0, delta.x);
        box = box.move(dx, 0, 0);
        double dz = collide(box, 2, delta.z);
        horizontalCollision = dx != delta.x || dz != delta.z;
        onGround = dy != delta.y && delta.y < 0;
        if (onGround) resetFallDistance();
        else if (dy < 0) fallDistance -= (float) dy;
        setPos(x + dx, y + dy, z + dz);
        Vec3 v = deltaMovement;
        setDeltaMovement(dx != delta.x ? 0 : v.x, dy != delta.y ? 0 : v.y, dz != delta.z ? 0 : v.z);
    }

    private double collide(AABB box, int axis, double d) {
        if (d == 0 || level == null) return d;
        AABB sweep = box.expandTowards(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
        List<AABB> solids = new ArrayList<>();
        BlockPos from = BlockPos.containing(sweep.minX, sweep.minY, sweep.minZ);
        for (BlockPos pos : BlockPos.betweenClosed(from, BlockPos.containing(sweep.maxX, sweep.maxY, sweep.maxZ))) {
            for (AABB part : level.getBlockState(pos).getCollisionShape(level, pos).toAabbs()) solids.add(part.move(pos));
        }
        for (Entity other : level.getEntities(this, sweep, Entity::canBeCollidedWith)) solids.add(other.getBoundingBox());
        for (AABB solid : solids) {
            // Boxes already overlapping the entity (beyond rounding) do not stop it.
            if (!solid.intersects(sweep) || solid.intersects(box.inflate(-1e-5))) continue;
            d = d > 0 ? Math.min(d, lo(solid, axis) - hi(box, axis)) : Math.max(d, hi(solid, axis) - lo(box, axis));
        }
        return d;
    }

    private static double lo(AABB b, int axis) { return axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ; }
    private static double hi(AABB b, int axis) { return axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ; }

    public boolean onGround() { return onGround; }
    public void resetFallDistance() { fallDistance = 0; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isSpectator() { return false; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        stopRiding();
        for (Entity passenger : passengers) passenger.vehicle = null;
        passengers.clear();
    }

    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    /**
     * Does nothing, so entities never catch fire in this stub, unlike the game, which sets their
     * remaining fire time.
     */
    public void igniteForSeconds(float seconds) {}

    public boolean startRiding(Entity vehicle) {
        // Refuses while already riding, where the game first dismounts the entity from its current
        // vehicle and then mounts it.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.setPos(vehicle.x, vehicle.y, vehicle.z);
        return true;
    }

    public void stopRiding() { if (vehicle != null) vehicle.passengers.remove(this); vehicle = null; }

    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public boolean isPassenger() { return vehicle != null; }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean skipAttackInteraction(Entity attacker) { return false; }
    public boolean isPickable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isPushable() { return false; }
    public ItemStack getPickResult() { return null; }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    /**
     * Lacks the game's reasons for unloading and changing dimension.
     */
    public enum RemovalReason { KILLED, DISCARDED }
}
