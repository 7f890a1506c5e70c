package com.quaratec.menu;

import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Client screen will draw:
 *   filter row  9 ghost slots          (x=8,  y=FILTER_Y)
 *   storage row 9 take-only slots      (x=8,  y=STORAGE_Y)
 *   main inv    27 slots               (x=8,  y=INVENTORY_Y)
 *   hotbar       9 slots               (x=8,  y=INVENTORY_Y + 58)
 * Containers are synced by the standard AbstractContainerMenu slot machinery; filter and storage are
 * item handlers wrapped in {@link SlotItemHandler}s.
 */
public class MagnetMenu extends AbstractContainerMenu {

    public static final int FILTER_X = 8;
    public static final int FILTER_Y = 120;
    public static final int STORAGE_X = 8;
    public static final int STORAGE_Y = 152;
    public static final int INVENTORY_Y = 184;
    /** clickMenuButton id offset marking a shift-click; the button id is taken modulo this value. */
    public static final int SHIFT_FLAG = 100;

    private static final int FILTER_START = 0;

    /**
     * Menu slot layout: filter 0 to 8, storage 9 to 17, player inventory 18 to 44.
     */
    private static final int STORAGE_START = 9;
    private static final int PLAYER_START = 18;

    private final MagnetBlockEntity magnet;
    private final BlockPos pos;

    private final ContainerData data;

    /** Client-side constructor, reading the block position from the network buffer. */
    public MagnetMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // There is no block entity on the client, so the handlers are empty placeholders filled by
        // slot sync. The data's count must equal the server's, because data slots are paired by
        // index.
        this(containerId, inventory, null, buf.readBlockPos(),
                new ItemStackHandler(MagnetBlockEntity.FILTER_SLOTS),
                new ItemStackHandler(MagnetBlockEntity.STORAGE_SLOTS),
                new SimpleContainerData(MagnetBlockEntity.DATA_COUNT));
    }

    /** Server-side constructor from the block entity handlers. */
    public MagnetMenu(int containerId, Inventory inventory, MagnetBlockEntity magnet,
                      IItemHandler filter, IItemHandler storage, ContainerData data) {
        this(containerId, inventory, magnet, magnet.getBlockPos(), filter, storage, data);
    }

    private MagnetMenu(int containerId, Inventory inventory, MagnetBlockEntity magnet, BlockPos pos,
                       IItemHandler filter, IItemHandler storage,
                       ContainerData data) {
        super(ModMenus.MAGNET.get(), containerId);
        this.magnet = magnet;
        this.pos = pos;
        this.data = data;

        for (int i = 0; i < MagnetBlockEntity.FILTER_SLOTS; i++) {
            addSlot(new GhostSlot(filter, i, FILTER_X + i * 18, FILTER_Y));
        }
        for (int i = 0; i < MagnetBlockEntity.STORAGE_SLOTS; i++) {
            addSlot(new TakeOnlySlot(storage, i, STORAGE_X + i * 18, STORAGE_Y));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, INVENTORY_Y + 58));
        }
        addDataSlots(data);
    }

    // Reads a synced value

    public int get(int index) {
        return this.data.get(index);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (this.magnet != null) {
            // For example, id 103 presses button 3 with shift. On the client, magnet is null and
            // the press is only forwarded.
            this.magnet.pressButton(id % SHIFT_FLAG, id >= SHIFT_FLAG);
        }
        return true;
    }

    @Override
    public void clicked(int slotIndex, int dragType, ClickType clickType, Player player) {
        // Only the filter row, 0 to 8, is intercepted. Storage slots take items out through the
        // default handling.
        if (slotIndex < 0 || slotIndex >= STORAGE_START) {
            // Everything else works normally
            super.clicked(slotIndex, dragType, clickType, player);
            return;
        }

        // Filter ghost slot - set to a single copy of the carried item, or clear it when nothing is carried
        Slot slot = this.slots.get(slotIndex);
        ItemStack carried = getCarried();
        slot.set(carried.isEmpty() ? ItemStack.EMPTY : carried.copyWithCount(1));
    }

    // Shift clicking
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();

        // Clicking on a storage slot - move into the player inventory
        if (index >= STORAGE_START
                && index < PLAYER_START) {
            ItemStack original = stack.copy();
            // Fills from the end of the range, so the hotbar is tried first. moveItemStackTo
            // shrinks stack in place, which is why the slot is marked changed.
            if (!moveItemStackTo(stack, PLAYER_START, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
            slot.setChanged();
            // Returning the pre-move copy lets the quick-move loop retry until nothing more fits.
            return original;
        }

        // Clicking on a player slot - copy into the first empty filter slot, unless already filtered
        if (index >= PLAYER_START) {
            // Shift-clicking a filter slot falls through to the final EMPTY and does nothing.
            for (int i = FILTER_START; i < STORAGE_START; i++) {
                if (ItemStack.isSameItem(this.slots.get(i).getItem(), stack)) {
                    return ItemStack.EMPTY;
                }
            }
            for (int i = FILTER_START; i < STORAGE_START; i++) {
                if (!this.slots.get(i).hasItem()) {
                    this.slots.get(i).set(stack.copyWithCount(1));
                    break;
                }
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is 8 blocks squared, measured from the block centre. On the client, magnet is null
        // and only the distance is checked.
        return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0
                && (magnet == null || !magnet.isRemoved());
    }

    /** Filter slot: accepts any item, never moves, displays as a single item. */
    private static class GhostSlot extends SlotItemHandler {
        GhostSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }

    /** Storage slot: output only, items cannot be placed in. */
    private static class TakeOnlySlot extends SlotItemHandler {
        TakeOnlySlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // This also keeps shift-clicks from moving player items into storage.
            return false;
        }
    }
}
