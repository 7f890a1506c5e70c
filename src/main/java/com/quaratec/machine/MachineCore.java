package com.quaratec.machine;

import com.quaratec.recipe.ChanceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Shared machine state: two input slots (a primary input and an optional secondary), four
 * output slots, and the work progress. The {@link MachineLogic} finds the job for the inputs and
 * says which input slots an item may be inserted into.
 */
public abstract class MachineCore {

    /**
     * Slot layout: 0 primary, 1 secondary, 2 to 5 outputs. The handler holds 2 + OUTPUTS = 6
     * slots.
     */
    public static final int PRIMARY = 0;
    /** Optional secondary input, for two-input machines. */
    public static final int SECONDARY = 1;
    public static final int FIRST_OUTPUT = 2;
    public static final int OUTPUTS = 4;

    private final ItemStackHandler items;
    private final IItemHandler automation;
    private float progress;
    private boolean working;
    /** Input items the cached job was looked up for. */
    private Item cachedPrimary;
    /**
     * The cache is keyed by item only, so stack counts and components don't trigger a new lookup.
     * load() clears it.
     */
    private Item cachedSecondary;
    private Optional<Job> cachedJob = Optional.empty();

    /** The machine's logic, or null if none. */
    protected abstract MachineLogic logic();

    /** The level (for recipe lookups). */
    protected abstract Level level();

    /** A resolved job with its per-craft input amounts, chance results and time. */
    public record Job(int primaryCount, int secondaryCount, List<ChanceResult> results, int time) {}

    protected MachineCore(Runnable onChanged) {
        // Any slot change runs onChanged, which the block entities use to mark themselves dirty.
        this.items = new ItemStackHandler(2 + OUTPUTS) {
            @Override
            protected void onContentsChanged(int slot) {
                onChanged.run();
            }
        };
        this.automation = new AutomationHandler();
    }

    public Optional<Job> currentJob() {
        ItemStack primary = items.getStackInSlot(PRIMARY);
        ItemStack secondary = items.getStackInSlot(SECONDARY);
        Level level = level();
        if (primary.isEmpty() || level == null || logic() == null) {
            return Optional.empty();
        }
        // The job is looked up again only when either slot's item changes. An empty secondary
        // counts as its own item value.
        if (primary.getItem() != cachedPrimary || secondary.getItem() != cachedSecondary) {
            cachedPrimary = primary.getItem();
            cachedSecondary = secondary.getItem();
            // Probe with generous amounts; real amounts are gated by the actual slot counts.
            cachedJob = logic().findJob(level, primary.copyWithCount(64),
                    secondary.isEmpty() ? ItemStack.EMPTY : secondary.copyWithCount(64));
        }
        // Gate on both slots' actual amounts: a cycle needs at least the job's
        // primary/secondary counts.
        return cachedJob.filter(job -> primary.getCount() >= job.primaryCount()
                && secondary.getCount() >= job.secondaryCount());
    }

    /** The input slot {@code stack} belongs in (primary then secondary), or -1 if it fits neither. */
    private int targetSlot(ItemStack stack) {
        Level level = level();
        if (stack.isEmpty() || level == null || logic() == null) {
            return -1;
        }
        // Continue a filling stack first (across both slots), so half-filled slots finish.
        for (int slot : new int[] {PRIMARY, SECONDARY}) {
            ItemStack existing = items.getStackInSlot(slot);
            // This match checks neither room nor accepts(). A full slot returns its remainder from
            // insertItem.
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                return slot;
            }
        }
        // Otherwise the first empty slot it's valid for: primary, then secondary.
        for (int slot : new int[] {PRIMARY, SECONDARY}) {
            // accepts() decides per slot, so one item may suit the secondary but not the primary.
            if (items.getStackInSlot(slot).isEmpty() && logic().accepts(level, stack, slot)) {
                return slot;
            }
        }
        return -1;
    }

    /** Whether the last tick had work. */
    public boolean working() {
        return working;
    }

    /** Whether a full job could run right now (inputs present, outputs have room). */
    public boolean canWork() {
        return currentJob().filter(this::outputsFit).isPresent();
    }

    /** Advances progress by {@code rate}; crafts the job when it fills. Returns true on completion. */
    public boolean tick(Level level, float rate) {
        // Outputs are checked before advancing, so full outputs stop the machine.
        Optional<Job> job = currentJob().filter(this::outputsFit);
        working = job.isPresent();
        if (job.isEmpty()) {
            // With no runnable job, progress resets. Removing inputs mid-job loses the progress.
            progress = 0;
            return false;
        }
        // The rate may be fractional. See KineticMachineBlockEntity for how speed maps to rate.
        progress += rate;
        if (progress < job.get().time()) {
            return false;
        }
        // Overflow past the job time is dropped, not carried into the next cycle.
        progress = 0;
        items.extractItem(PRIMARY, job.get().primaryCount(), false);
        if (job.get().secondaryCount() > 0) {
            items.extractItem(SECONDARY, job.get().secondaryCount(), false);
        }
        for (ChanceResult result : job.get().results()) {
            ItemStack rolled = result.roll(level.random);
            // Each roll spreads over the output slots in order. outputsFit checked the full,
            // unrolled stacks beforehand.
            for (int slot = FIRST_OUTPUT; slot < FIRST_OUTPUT + OUTPUTS && !rolled.isEmpty(); slot++) {
                rolled = items.insertItem(slot, rolled, false);
            }
        }
        return true;
    }

    /** Whether every result could fit (conservative: simulates fully, ignoring randomness). */
    private boolean outputsFit(Job job) {
        // The simulation runs on copies, so real outputs are untouched. Results accumulate in the
        // copy, so results competing for the same space are counted together. Every chance result
        // is assumed to come out in full, so the check can refuse work a lucky roll would have
        // fit.
        ItemStackHandler copy = new ItemStackHandler(OUTPUTS);
        for (int i = 0; i < OUTPUTS; i++) copy.setStackInSlot(i, items.getStackInSlot(FIRST_OUTPUT + i).copy());
        for (ChanceResult result : job.results()) {
            ItemStack left = result.stack().copy();
            for (int i = 0; i < OUTPUTS && !left.isEmpty(); i++) {
                left = copy.insertItem(i, left, false);
            }
            if (!left.isEmpty()) return false;
        }
        return true;
    }

    public float progressFraction() {
        // Clamped to 1, because progress left over from a longer job can exceed the time of a
        // shorter one.
        return currentJob().map(job -> Math.min(1f, progress / job.time())).orElse(0f);
    }

    public ItemStack primaryInput() {
        // This is the handler's own stack, so callers must not modify it.
        return items.getStackInSlot(PRIMARY);
    }

    /** Outputs currently held. */
    public List<ItemStack> outputs() {
        List<ItemStack> list = new ArrayList<>();
        for (int slot = FIRST_OUTPUT; slot < FIRST_OUTPUT + OUTPUTS; slot++) {
            if (!items.getStackInSlot(slot).isEmpty()) list.add(items.getStackInSlot(slot));
        }
        return list;
    }

    /** Inserts a stack; returns the remainder. */
    public ItemStack insert(ItemStack stack) {
        int slot = targetSlot(stack);
        return slot < 0 ? stack : items.insertItem(slot, stack, false);
    }

    /** Hands output stacks into the player's inventory; true if anything moved. */
    public boolean takeOutputs(Player player) {
        return give(player, FIRST_OUTPUT, FIRST_OUTPUT + OUTPUTS);
    }

    /** Hands the input slots back to the player; true if anything moved. */
    public boolean takeInputs(Player player) {
        // PRIMARY to PRIMARY + 2 covers both input slots.
        return give(player, PRIMARY, PRIMARY + 2);
    }

    private boolean give(Player player, int from, int to) {
        boolean took = false;
        for (int slot = from; slot < to; slot++) {
            // Extracts up to 64 per slot. placeItemBackInInventory deals with what doesn't fit in
            // the inventory.
            ItemStack stack = items.extractItem(slot, 64, false);
            if (!stack.isEmpty()) {
                player.getInventory().placeItemBackInInventory(stack);
                took = true;
            }
        }
        return took;
    }

    public void dropAll(Level level, BlockPos pos) {
        for (int slot = 0; slot < items.getSlots(); slot++) {
            Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    items.getStackInSlot(slot));
            // Clearing each slot after dropping it stops the same items from being dropped twice.
            items.setStackInSlot(slot, ItemStack.EMPTY);
        }
    }

    public IItemHandler automation() {
        return automation;
    }

    public void save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("Items", items.serializeNBT(registries));
        tag.putFloat("Progress", progress);
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("Items")) {
            CompoundTag saved = tag.getCompound("Items");
            // The handler would otherwise resize to the saved "Size". Forcing its own count keeps
            // the six-slot layout.
            saved.putInt("Size", items.getSlots()); // keep the handler's own slot count
            items.deserializeNBT(registries, saved);
        }
        progress = tag.getFloat("Progress");
        // Clearing the cached item forces a fresh job lookup on the next currentJob() call.
        cachedPrimary = null;
    }

    /** Automation view: inserts go to the input slots, extraction only from the outputs. */
    private class AutomationHandler implements IItemHandler {

        @Override
        public int getSlots() {
            return items.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return items.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            int target = targetSlot(stack);
            // The slot argument only decides whether insertion is allowed; targetSlot picks the
            // real slot. An insert aimed at slot 0 may land in slot 1, and output slots refuse all
            // inserts.
            return target < 0 || slot > SECONDARY ? stack
                    : items.insertItem(target, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Automation can pull only outputs. Inputs come back only through takeInputs or
            // dropAll.
            return slot >= FIRST_OUTPUT ? items.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            return items.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot <= SECONDARY && targetSlot(stack) >= 0;
        }
    }
}
