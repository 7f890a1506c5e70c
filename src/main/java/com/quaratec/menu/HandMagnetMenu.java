package com.quaratec.menu;

import com.quaratec.item.HandMagnetItem;
import com.quaratec.registry.ModDataComponents;
import com.quaratec.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Hand-magnet GUI: 9-slot filter, pole/mode/active/list toggles, a clear button and the player inventory.
 * <p>
 * All settings and the filter live in the magnet's own data components, resolved from the container's
 * hand via {@link Player#getItemInHand}. Nothing is cached.
 */
public class HandMagnetMenu extends AbstractContainerMenu {

    public static final int FILTER_Y = 50;
    public static final int INVENTORY_Y = 84;
    public static final int BUTTON_POLE = 0;
    public static final int BUTTON_MODE = 1;
    public static final int BUTTON_ACTIVE = 2;
    public static final int BUTTON_LIST = 3;
    public static final int BUTTON_CLEAR = 4;

    // Read-only settings synced to the client.
    public static final int DATA_POLE = 0;
    public static final int DATA_REPEL = 1;
    public static final int DATA_ACTIVE = 2;
    public static final int DATA_WHITELIST = 3;
    public static final int DATA_COUNT = 4;

    private static final int FILTER_SLOTS = 9;

    private final Player player;
    private final InteractionHand hand;
    private final SimpleContainer filter = new SimpleContainer(FILTER_SLOTS);
    private final ContainerData data;
    /** Inventory index holding the magnet: its hotbar slot, or the off hand, which no menu slot shows. */
    private final int lockedSlot;

    /** Client-side constructor, invoked from the network packet. */
    public HandMagnetMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // The hand travels in the open packet. Settings arrive later through the data slots, so
        // this starts as four zeroed values.
        this(containerId, inventory, buf.readEnum(InteractionHand.class), new SimpleContainerData(DATA_COUNT));
    }

    /** Server-side constructor. */
    public HandMagnetMenu(int containerId, Inventory inventory, InteractionHand hand) {
        this(containerId, inventory, hand, null);
    }

    private HandMagnetMenu(int containerId, Inventory inventory, InteractionHand hand, ContainerData clientData) {
        super(ModMenus.HAND_MAGNET.get(), containerId);
        this.player = inventory.player;
        this.hand = hand; // This is a hand, not a slot
        // The server reads every value live from the held stack, while the client only receives
        // the synced copies.
        this.data = clientData != null ? clientData : new StackData();

        // At most nine saved entries are loaded, and any extra entries are ignored.
        List<ItemStack> saved = HandMagnetItem.filterItems(magnet());
        for (int i = 0; i < Math.min(FILTER_SLOTS, saved.size()); i++) {
            filter.setItem(i, saved.get(i));
        }
        // Registered after the initial fill, so loading the saved filter does not write it
        // straight back to the stack.
        filter.addListener(container -> save());

        for (int i = 0; i < FILTER_SLOTS; i++) {
            // Ghost slots hold one marker item each and can never be taken out. Edits go through
            // clicked and quickMoveStack.
            addSlot(new Slot(filter, i, 8 + i * 18, FILTER_Y) {
                @Override
                public boolean mayPickup(Player player) {
                    return false;
                }

                @Override
                public int getMaxStackSize() {
                    return 1;
                }
            });
        }

        this.lockedSlot = hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The main inventory is indices 9 to 35. For example, row 2, col 8 gives 8 + 18 +
                // 9 = 35.
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            boolean isMagnet = col == lockedSlot;
            // The hotbar sits 58 below INVENTORY_Y: three rows of 18 plus a 4 pixel gap.
            addSlot(new Slot(inventory, col, 8 + col * 18, INVENTORY_Y + 58) {
                @Override
                public boolean mayPickup(Player player) {
                    // The held magnet can't be picked up, because magnet() rereads the hand and
                    // would then find a different stack.
                    return !isMagnet;
                }
            });
        }

        // Register the data slots so ContainerData syncs changes to the client.
        addDataSlots(data);
    }

    private ItemStack magnet() {
        return player.getItemInHand(hand);
    }

    /** Reads a synced setting value on the client (also available server-side). */
    public int get(int index) {
        return this.data.get(index);
    }

    /**
     * All nine slots are written in order, empties included, so slot positions survive a reload.
     */
    private void save() {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < FILTER_SLOTS; i++) {
            items.add(filter.getItem(i));
        }
        magnet().set(ModDataComponents.MAGNET_FILTER.get(), ItemContainerContents.fromItems(items));
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        ItemStack stack = magnet();
        switch (buttonId) {
            case BUTTON_POLE -> stack.set(ModDataComponents.MAGNET_POLARITY.get(),
                    HandMagnetItem.polarity(stack).opposite());
            case BUTTON_MODE -> stack.set(ModDataComponents.MAGNET_REPEL.get(), !HandMagnetItem.repels(stack));
            case BUTTON_ACTIVE -> stack.set(ModDataComponents.MAGNET_ACTIVE.get(), !HandMagnetItem.isActive(stack));
            case BUTTON_LIST -> stack.set(ModDataComponents.MAGNET_WHITELIST.get(),
                    !HandMagnetItem.whitelist(stack));
            // clearContent notifies the filter listener, which saves the empty filter.
            case BUTTON_CLEAR -> {
                filter.clearContent();
            }
            default -> {
                // Unknown ids are rejected.
                return false;
            }
        }
        return true;
    }

    @Override
    public void clicked(int slotIndex, int dragType, ClickType clickType, Player player) {
        // Menu slots 0 to 8 are the filter. Negative indices, used for clicks outside the window,
        // also go to the default handling.
        if (slotIndex < 0 || slotIndex >= FILTER_SLOTS) {
            // The magnet's own number key would swap it out of the hand, past its slot's lock.
            if (clickType == ClickType.SWAP && dragType == lockedSlot) {
                return;
            }
            // Everything else works normally
            super.clicked(slotIndex, dragType, clickType, player);
            return;
        }

        // Filter slot - set to a single copy of the carried item, or clear it when nothing is carried
        ItemStack carried = getCarried();
        // Only a copy is stored, so the carried stack keeps its count.
        slots.get(slotIndex).set(carried.isEmpty() ? ItemStack.EMPTY : carried.copyWithCount(1));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-clicking a filter slot does nothing.
        if (index < FILTER_SLOTS || !slots.get(index).hasItem()) {
            return ItemStack.EMPTY;
        }

        // Shift clicking on a player slot copies the item into the first empty filter slot, unless already filtered
        ItemStack stack = slots.get(index).getItem();
        // isSameItem ignores count and components, so any stack of the same item counts as already
        // filtered.
        for (int i = 0; i < FILTER_SLOTS; i++) {
            if (ItemStack.isSameItem(filter.getItem(i), stack)) {
                return ItemStack.EMPTY;
            }
        }
        // The source slot is never changed. If the filter is full, nothing happens.
        for (int i = 0; i < FILTER_SLOTS; i++) {
            if (filter.getItem(i).isEmpty()) {
                filter.setItem(i, stack.copyWithCount(1));
                break;
            }
        }
        // Returning EMPTY stops the repeated quick-move loop after one pass.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu as soon as the hand no longer holds a hand magnet.
        return magnet().getItem() instanceof HandMagnetItem;
    }

    // Server-side view of the held magnet's settings
    private class StackData implements ContainerData {
        @Override
        public int get(int index) {
            ItemStack stack = magnet();
            return switch (index) {
                // The client gets the polarity as its ordinal and booleans as 1 or 0.
                case DATA_POLE -> HandMagnetItem.polarity(stack).ordinal();
                case DATA_REPEL -> HandMagnetItem.repels(stack) ? 1 : 0;
                case DATA_ACTIVE -> HandMagnetItem.isActive(stack) ? 1 : 0;
                case DATA_WHITELIST -> HandMagnetItem.whitelist(stack) ? 1 : 0;
                default -> 0;
            };
        }

        /**
         * Settings change only through clickMenuButton, so writes from sync are ignored.
         */
        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    }
}
