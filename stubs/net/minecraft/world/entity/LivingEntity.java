// Stand-in for Minecraft 1.21.1 LivingEntity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private int deathTime;
    public float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); health = getMaxHealth(); }

    /**
     * Fixed at 20 in this stub; the game reads the max-health attribute.
     */
    public float getMaxHealth() { return 20.0F; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }

    @Override public boolean isAlive() { return !isRemoved() && health > 0; }

    @Override public boolean isPickable() { return !isRemoved(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Each accepted hit here takes its full amount off health, while the game also reduces
        // damage by armor and skips hits during the invulnerability ticks after one.
        if (level().isClientSide || !isAlive()) return false;
        setHealth(health - amount);
        return true;
    }

    public void knockback(double strength, double x, double z) {
        if (strength <= 0) return;
        hasImpulse = true;
        Vec3 motion = getDeltaMovement();
        Vec3 away = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(motion.x / 2 - away.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - away.z);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
        // A dead mob lingers for 20 ticks, as in the game, then leaves the level.
        if (health <= 0 && ++deathTime >= 20) remove(RemovalReason.KILLED);
    }

    /** Stand-in physics (no AI): move by the motion, then gravity and drag. */
    protected void aiStep() {
        move(MoverType.SELF, getDeltaMovement());
        double friction = onGround() ? 0.546 : 0.91;
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x * friction, (motion.y - 0.08) * 0.98, motion.z * friction);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
}
