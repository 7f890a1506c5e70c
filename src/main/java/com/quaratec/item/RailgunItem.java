package com.quaratec.item;

import com.quaratec.registry.ModDataComponents;
import com.quaratec.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Hitscan gun firing iron nuggets on stored FE. Its energy is the magnetism:energy component,
 * charged through the item capability (which cannot extract), so a shot writes the component.
 */
public class RailgunItem extends Item {

    /** Also the capacity of the item capability that ModBlockEntities registers. */
    public static final int CAPACITY = 50_000;
    private static final int SHOT_COST = 5_000;
    private static final double RANGE = 64;
    /** 1.5 s. */
    private static final int COOLDOWN_TICKS = 30;
    private static final float DAMAGE = 12;
    private static final double KNOCKBACK = 1.5;
    /** Blocks between trail sparks. */
    private static final double TRAIL_STEP = 2;

    public RailgunItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        int energy = BatteryItem.energy(stack);
        int ammo = findNugget(player.getInventory());
        // Nothing is spent without both the charge and a nugget.
        if (energy < SHOT_COST || ammo < 0) {
            return InteractionResultHolder.fail(stack);
        }
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
        if (!level.isClientSide) {
            stack.set(ModDataComponents.ENERGY.get(), energy - SHOT_COST);
            player.getInventory().getItem(ammo).shrink(1);
            fire(level, player);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    /** Inventory slot of an iron nugget, or -1. */
    private static int findNugget(Inventory inventory) {
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).is(Items.IRON_NUGGET)) {
                return slot;
            }
        }
        return -1;
    }

    /** Hits the first entity along the look line that no block shields, up to RANGE. */
    private static void fire(Level level, Player player) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // A block in the way shortens the shot to where it hits.
        Vec3 end = level.clip(new ClipContext(eye, eye.add(look.scale(RANGE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).getLocation();
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(level, player, eye, end,
                new AABB(eye, end).inflate(1), entity -> !entity.isSpectator() && entity.isPickable());
        if (hit != null) {
            end = hit.getLocation();
            hit.getEntity().hurt(level.damageSources().playerAttack(player), DAMAGE);
            if (hit.getEntity() instanceof LivingEntity target) {
                // knockback pushes away from the given direction, so the look is reversed.
                target.knockback(KNOCKBACK, -look.x, -look.z);
            }
        }
        level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.SPARK.get(),
                SoundSource.PLAYERS, 1.0f, 1.4f);
        if (level instanceof ServerLevel server) {
            for (double d = TRAIL_STEP; d < eye.distanceTo(end); d += TRAIL_STEP) {
                Vec3 p = eye.add(look.scale(d));
                server.sendParticles(ParticleTypes.ELECTRIC_SPARK, p.x, p.y, p.z, 1, 0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return BatteryItem.energy(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        return Math.round(13.0F * fillFraction(stack));
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // Red when drained to green when full, as on the battery.
        return Mth.hsvToRgb(fillFraction(stack) / 3.0F, 0.8F, 0.9F);
    }

    private static float fillFraction(ItemStack stack) {
        return BatteryItem.energy(stack) / (float) CAPACITY;
    }
}
