/*
 * Implements a held magnet whose settings live in data components on the stack: on or off, forward
 * pole, attract or repel, and a filter inventory with a whitelist flag. Right-clicking on the
 * server toggles it, with a message and sounds, while sneaking and right-clicking opens
 * HandMagnetMenu for that hand instead. Each server tick, while the stack is active and in a hand,
 * inventoryTick finds dropped items within the config-scaled range that pass the filter. It
 * applies an inverse-square force towards or away from the player's middle through MagneticForces
 * and adds a particle trail in the pole's colour. heldPole exposes which pole a player is holding.
 */
package com.quaratec.item;

import com.quaratec.MagnetismConfig;
import com.quaratec.magnet.MagnetEffects;
import com.quaratec.magnet.MagneticForces;
import com.quaratec.magnet.Polarity;
import com.quaratec.menu.HandMagnetMenu;
import com.quaratec.registry.ModDataComponents;
import com.quaratec.registry.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A held, toggleable magnet that pulls or pushes nearby dropped items. */
public class HandMagnetItem extends Item {
    /**
     * Base radius in blocks before the config multiplier; range() applies the scaling.
     */
    private final double range;

    public HandMagnetItem(Properties properties, double range, double fieldAtHand) {
        super(properties);
        this.range = range;
        this.fieldAtHand = fieldAtHand;
    }

    /**
     * When a component is missing, the defaults are off, north pole, attract, whitelist mode and
     * an empty filter.
     */
    public static boolean isActive(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.MAGNET_ACTIVE.get(), false);
    }

    public static Polarity polarity(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.MAGNET_POLARITY.get(), Polarity.NORTH);
    }

    public static boolean repels(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.MAGNET_REPEL.get(), false);
    }

    public static boolean whitelist(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.MAGNET_WHITELIST.get(), true);
    }

    public static List<ItemStack> filterItems(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.MAGNET_FILTER.get(), ItemContainerContents.EMPTY)
                .stream().toList();
    }

    /** Whether an item passes this magnet's filter. An empty filter passes everything. */
    private static boolean passes(ItemStack magnet, ItemStack item) {
        // Empty filter slots are skipped. The first matching slot returns true in whitelist mode
        // and false in blacklist mode.
        boolean empty = true;
        for (ItemStack filter : filterItems(magnet)) {
            if (filter.isEmpty()) continue;
            empty = false;
            if (filter.is(item.getItem())) return whitelist(magnet);
        }
        // With no match, a whitelist that has entries rejects and a blacklist accepts. For
        // example, a whitelist holding only iron ingots rejects dirt, while a blacklist holding
        // iron ingots lets dirt through.
        return empty || !whitelist(magnet);
    }

    /** The attraction radius of this magnet, scaled by the config. */
    private double range() {
        return range * MagnetismConfig.handMagnetRange();
    }

    /** The forward pole of the first active hand magnet this player is holding, or null. */
    public static Polarity heldPole(Player player) {
        // Checks the main hand first, then the off hand, so an inactive magnet in the main hand
        // does not hide an active one in the off hand.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() instanceof HandMagnetItem && isActive(stack)) return polarity(stack);
        }
        return null;
    }

    /** Field strength at the hand, before distance falloff. */
    private final double fieldAtHand;

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            // Sneaking opens the filter menu instead of toggling, and the hand is also written
            // into the buffer sent with the menu-open packet.
            if (player.isShiftKeyDown() && player instanceof ServerPlayer serverPlayer) {
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (id, inv, p) -> new HandMagnetMenu(id, inv, hand),
                        stack.getHoverName()), buf -> buf.writeEnum(hand));
            } else {
                // The new state is written back to the stack, which also changes isFoil and the
                // tooltip.
                boolean active = !isActive(stack);
                stack.set(ModDataComponents.MAGNET_ACTIVE.get(), active);
                player.displayClientMessage(Component.translatable(active
                        ? "message.magnetism.magnet_on" : "message.magnetism.magnet_off"), true);
                level.playSound(null, player.blockPosition(), SoundEvents.UI_BUTTON_CLICK.value(),
                        SoundSource.PLAYERS, 0.5F, active ? 1.2F : 0.8F);
                // Only switching on adds the hum; switching off gives just the lower-pitched
                // click.
                if (active) level.playSound(null, player.blockPosition(), ModSounds.ELECTRIC_HUM.get(),
                        SoundSource.PLAYERS, 0.4F, 1.3F);
            }
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.isClientSide || !(entity instanceof Player player) || !isActive(stack)) return;
        // Identity check: only this exact stack in a hand pulls, so a switched-on magnet kept
        // elsewhere in the inventory does nothing.
        if (player.getMainHandItem() != stack && player.getOffhandItem() != stack) return;
        double radius = range();
        double sign = repels(stack) ? -1.0 : 1.0;
        Vec3 pullPoint = player.position().add(0.0, player.getBbHeight() * 0.5, 0.0);
        // The query box is the player's bounds grown by the radius, a coarse cube; the distance
        // check below trims it to a sphere around the pull point.
        AABB region = player.getBoundingBox().inflate(radius);
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, region, i -> attracts(stack, i))) {
            double distance = item.position().distanceTo(pullPoint);
            if (distance > radius) continue;
            // Inverse-square falloff from the hand
            double force = fieldAtHand / ((1.0 + distance) * (1.0 + distance));
            // A negative sign turns the pull into a push when the magnet is set to repel.
            MagneticForces.apply(item, pullPoint, sign * force);
            // Particle trail on the affected item in the pole's colour
            if (level instanceof ServerLevel serverLevel) {
                MagnetEffects.attractionTrail(serverLevel, item, polarity(stack).rgb());
            }
        }
    }

    private static boolean attracts(ItemStack magnet, ItemEntity item) {
        // Skips dead items and items still under a pickup delay, then applies the filter.
        return item.isAlive() && !item.hasPickUpDelay() && passes(magnet, item.getItem());
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return isActive(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(isActive(stack) ? "tooltip.magnetism.magnet_on" : "tooltip.magnetism.magnet_off")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.magnetism.forward_pole", polarity(stack).displayName())
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable(repels(stack) ? "magnetism.gui.magnet.repel" : "magnetism.gui.magnet.attract")
                .withStyle(ChatFormatting.GRAY));
        // The radius in the tooltip includes the config scaling and is rounded to whole blocks.
        tooltip.add(Component.translatable("tooltip.magnetism.attracts_everything", String.format("%.0f", range()))
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.magnetism.magnet_controls").withStyle(ChatFormatting.DARK_GRAY));
    }
}
