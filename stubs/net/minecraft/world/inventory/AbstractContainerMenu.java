// Stand-in for Minecraft 1.21.1 AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    /**
     * Whole ContainerData objects are kept here and copied only by syncFrom; the game registers
     * each value as a data slot and sends changes in broadcastChanges.
     */
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() { return menuType; }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) { return false; }

    /** Stand-in for the server-to-client sync: copies the server menu's data values and differing slot contents in. */
    public void syncFrom(AbstractContainerMenu server) {
        List<Integer> values = new ArrayList<>();
        for (ContainerData data : server.dataSlots) for (int i = 0; i < data.getCount(); i++) values.add(data.get(i));
        int id = 0;
        for (ContainerData data : dataSlots) for (int i = 0; i < data.getCount() && id < values.size(); i++) data.set(i, values.get(id++));
        for (int i = 0; i < Math.min(slots.size(), server.slots.size()); i++) {
            ItemStack theirs = server.slots.get(i).getItem();
            if (!ItemStack.matches(slots.get(i).getItem(), theirs)) slots.get(i).set(theirs.copy());
        }
    }

    /** Left (button 0) or right (1) click with PICKUP, shift-click with QUICK_MOVE, number key (button = inventory index) with SWAP; outside clicks are ignored. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Click types other than these three, such as THROW, PICKUP_ALL, CLONE and the drag clicks
        // of QUICK_CRAFT, do nothing here; the game's menu handles each of them.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
        } else if (clickType == ClickType.PICKUP) {
            ItemStack here = slot.getItem();
            if (here.isEmpty()) {
                carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
            } else if (slot.mayPickup(player)) {
                if (carried.isEmpty()) {
                    carried = slot.remove(button == 0 ? here.getCount() : (here.getCount() + 1) / 2);
                } else if (ItemStack.isSameItemSameComponents(here, carried)) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                } else if (slot.mayPlace(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack taken = here;
                    slot.set(carried);
                    carried = taken;
                }
            }
        } else if (clickType == ClickType.SWAP) {
            // As in the game, only the hovered slot is asked; the keyed inventory slot is not.
            ItemStack keyed = player.getInventory().getItem(button), here = slot.getItem();
            if (!here.isEmpty() && !slot.mayPickup(player) || !keyed.isEmpty() && !slot.mayPlace(keyed)) return;
            player.getInventory().setItem(button, here);
            slot.set(keyed);
        }
    }

    /** Moves the stack into slots [start, end): first onto matching stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            if (pass == 0 && stack.getMaxStackSize() == 1) continue;
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int move = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
                    if (move > 0) {
                        stack.shrink(move);
                        here.grow(move);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                    break; // as in the game, only the first empty slot takes the rest
                }
            }
        }
        return moved;
    }
}
