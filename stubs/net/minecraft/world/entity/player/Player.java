// Stand-in for Minecraft 1.21.1 Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Concrete, so a test can make a client player; it does not move by itself (no physics, no item pickup). */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu containerMenu;
    /** Stand-in records: what displayClientMessage/sendSystemMessage showed this player. */
    public final List<Component> actionBarMessages = new ArrayList<>();
    public final List<Component> chatMessages = new ArrayList<>();

    public Player(Level level, String name) { super(EntityType.PLAYER, level); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return abilities.instabuild; }
    /** The stand-in's only client-side player is the local one. */
    public boolean isLocalPlayer() { return level().isClientSide; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    public void displayClientMessage(Component message, boolean actionBar) { (actionBar ? actionBarMessages : chatMessages).add(message); }

    public void sendSystemMessage(Component message) { chatMessages.add(message); }

    @Override protected void aiStep() { inventory.tick(); cooldowns.tick(); }

    /** A left click on an entity, as the game does it: 1 damage from an empty hand (no attributes in the stand-in). */
    public void attack(Entity target) { if (!target.skipAttackInteraction(this)) target.hurt(damageSources().playerAttack(this), 1.0F); }

    public InteractionResult interactOn(Entity target, InteractionHand hand) { return target.interact(this, hand); }

    /** Armor at inventory slots 36-39, the offhand at 40. */
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.getItem(slotIndex(slot)); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(slot == EquipmentSlot.MAINHAND ? inventory.selected : slotIndex(slot), stack); }
    private static int slotIndex(EquipmentSlot slot) { return slot.isArmor() ? 36 + slot.getIndex() : 40; }
}
