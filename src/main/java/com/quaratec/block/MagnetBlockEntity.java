/*
 * Emits a magnetic field from one pole face and acts on nearby entities, on the server only. Each
 * tick it re-registers with MagneticField, works out its strength from the block's base strength,
 * config, power, pole pieces and cone, then scans a box of side twice the range around the pole.
 * Entities that pass the target and ghost filter are either stored in the item handler (when
 * collecting) or pushed or pulled by MagneticForces. GUI buttons change the settings and then save
 * and sync them, and a read-only ContainerData exposes derived values to the menu. Settings and
 * storage are written to both disk and client packets, the filter to disk only.
 */
package com.quaratec.block;

import com.quaratec.MagnetismConfig;
import com.quaratec.item.FieldMeterItem;
import com.quaratec.item.HandMagnetItem;
import com.quaratec.magnet.MagnetEffects;
import com.quaratec.magnet.MagnetTarget;
import com.quaratec.magnet.MagneticField;
import com.quaratec.magnet.MagneticForces;
import com.quaratec.magnet.MagneticSource;
import com.quaratec.magnet.Magnetization;
import com.quaratec.magnet.Polarity;
import com.quaratec.menu.MagnetMenu;
import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Server-side field emitter. Each tick it registers with MagneticField, then pulls or pushes the
 * entities in range and can store items that reach the pole face. Configuration and storage are
 * synced to clients; the filter is saved to disk only.
 */
public class MagnetBlockEntity extends SmartBlockEntity implements MagneticSource, IHaveGoggleInformation, MenuProvider {

    // -- Configuration bounds ------------------------------------------------
    public static final int MIN_CONE = 10;
    /**
     * Cone bounds in degrees; strength is multiplied by sqrt(MAX_CONE / cone), so the narrowest
     * cone of 10 gives sqrt(9) = 3 times the strength of the widest.
     */
    public static final int MAX_CONE = 90;
    public static final int CONE_STEP = 5;

    /**
     * Power is a percentage from MIN_POWER to 100, changed in steps of POWER_STEP.
     */
    public static final int MIN_POWER = 10;
    public static final int POWER_STEP = 10;

    /**
     * With POLE_PIECE_GAIN 0.3, three pole pieces give a strength factor of 1 + 0.3 * 3 = 1.9.
     */
    public static final int MAX_POLE_PIECES = 3;
    /** Strength gain per pole piece. */
    public static final double POLE_PIECE_GAIN = 0.3;

    /**
     * Loops over the filter and storage use these constants, so they must match the sizes the
     * handlers are built with.
     */
    public static final int FILTER_SLOTS = 9;
    public static final int STORAGE_SLOTS = 9;

    /**
     * Redstone level last passed to setSignal; read only by switchedOn.
     */
    private int signal;
    /**
     * Kept between 0 and MAX_POLE_PIECES by addPolePiece; read() does not clamp the saved value.
     */
    private int polePieces;
    /**
     * Flips the force sign and turns collecting off, because store() is tried only when not
     * repelling.
     */
    private boolean repel;

    /**
     * Only consulted for magnets that are not electromagnets (see switchedOn).
     */
    public enum RedstoneMode {
        IGNORED,
        ON_WITH_SIGNAL,
        OFF_WITH_SIGNAL;

        /**
         * Wraps around, so OFF_WITH_SIGNAL is followed by IGNORED.
         */
        RedstoneMode next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    // -- Synced configuration ------------------------------------------------

    private MagnetTarget target = MagnetTarget.EVERYTHING;
    /**
     * When set (and not repelling), items reaching the pole face go into storage instead of being
     * moved.
     */
    private boolean collect;
    /**
     * Cone angle in degrees, held between MIN_CONE and MAX_CONE; the default is the widest.
     */
    private int cone = MAX_CONE;
    /**
     * Upper bound on range() in blocks; buttons keep it between 1 and 64.
     */
    private int rangeLimit = 64;
    /**
     * Percentage of full strength.
     */
    private int power = 100;
    private RedstoneMode redstone = RedstoneMode.IGNORED;
    /**
     * Filter mode; has no effect while every filter slot is empty.
     */
    private boolean whitelist = true;

    // -- Inventory -----------------------------------------------------------

    private final ItemStackHandler filter = new ItemStackHandler(FILTER_SLOTS) {
        // Only marks the chunk dirty: the filter is never sent to clients, so there is nothing to
        // sync.
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        // Caps each ghost slot at one item.
        @Override
        public int getSlotLimit(int slot) {
            // Ghost slots: a filter matches a kind of item, not a stack of it.
            return 1;
        }
    };

    /** Items the magnet has collected. */
    private final ItemStackHandler storage = new ItemStackHandler(STORAGE_SLOTS) {
        // Storage changes go through changed(), which also sends data to clients.
        @Override
        protected void onContentsChanged(int slot) {
            // Sent too, for the stored count in the goggle tooltip, which runs on the client.
            changed();
        }
    };

    /** Extract-only view of the storage, for hoppers and the like. */
    private final ExtractOnlyItemHandler output = new ExtractOnlyItemHandler(storage);

    public MagnetBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MAGNET.get(), pos, state);
    }

    // -- Behaviours ----------------------------------------------------------

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // No behaviours.
    }

    // -- Field emission ------------------------------------------------------

    @Override
    public void tick() {
        // SmartBlockEntity's own tick runs on both sides before the server-only field logic.
        super.tick();
        if (level == null || level.isClientSide) return;

        // Register with the field registry every tick.
        MagneticField.add(level, this);

        // Zero when switched off or when the block is not an AbstractMagnetBlock; the magnet stays
        // registered but moves nothing.
        double strength = strength();
        if (strength <= 0) return;

        // The box is a cube around the pole face, not the cone; strengthAt decides whether each
        // candidate is actually in the field.
        Vec3 pole = poleCenter();
        AABB area = new AABB(pole, pole).inflate(range());
        // affects() applies the target and filter before any field math is done.
        for (Entity entity : level.getEntities((Entity) null, area, this::affects)) {
            // Sampled at the entity's bounding-box centre, not its feet.
            double fieldStrength = MagneticField.strengthAt(this, entity.getBoundingBox().getCenter());
            if (fieldStrength < MagneticField.MIN_EFFECT) continue;

            // Storing comes first, and a successful store skips magnetization and force for that
            // item this tick, even if only part of the stack fit.
            if (collect && !repel && entity instanceof ItemEntity item && store(item, pole)) continue;

            // Items that were not stored are magnetized with the same field value and this
            // magnet's polarity.
            if (entity instanceof ItemEntity item && level instanceof ServerLevel server) {
                Magnetization.tick(server, item, fieldStrength, pole, polarity());
            }

            // Positive means attracted by a pulling magnet; zero or less means the entity is
            // skipped unless a held hand magnet overrides it.
            double susceptibility = MagneticForces.susceptibility(entity);
            double sign = repel ? -1 : 1;
            // The hand-magnet rule replaces the repel sign rather than combining with it.
            if (entity instanceof Player player) {
                Polarity held = HandMagnetItem.heldPole(player);
                if (held != null) {
                    // A player holding a hand magnet is pushed by a like pole and pulled by an unlike one.
                    susceptibility = Math.max(susceptibility, 1);
                    // Example: a NORTH magnet and a player holding a NORTH pole gives sign -1
                    // (pushed), even when the magnet is set to attract.
                    sign = held == polarity() ? -1 : 1;
                }
            }
            if (susceptibility <= 0) continue;

            // Example: susceptibility 1, field 0.5 and repel on give a force of -0.5, which pushes
            // away from the pole.
            double force = sign * susceptibility * fieldStrength;
            MagneticForces.apply(entity, pole, force);
            if (level instanceof ServerLevel server) {
                MagnetEffects.attractionTrail(server, entity, polarity().rgb());
            }
        }
    }

    /** Applies the target choice and the ghost filter. */
    private boolean affects(Entity entity) {
        // Dead entities and spectators are never moved, whatever the target choice.
        if (!entity.isAlive() || entity.isSpectator() || !target.accepts(entity)) return false;
        // Non-item entities need only the target check; items must also pass the ghost filter.
        return !(entity instanceof ItemEntity item) || passesFilter(item.getItem());
    }

    /**
     * The first filter entry matching the stack's item decides. Whitelist with stone in a slot:
     * stone passes, dirt fails. Blacklist: stone fails, dirt passes. With all slots empty, every
     * item passes in both modes.
     */
    public boolean passesFilter(ItemStack stack) {
        boolean empty = true;
        for (int i = 0; i < FILTER_SLOTS; i++) {
            ItemStack entry = filter.getStackInSlot(i);
            if (entry.isEmpty()) continue;
            empty = false;
            if (entry.is(stack.getItem())) return whitelist;
        }
        // An empty filter passes everything; a non-empty one obeys the mode.
        return empty || !whitelist;
    }

    /** Pulls {@code item} into the magnet's storage; true if (any of) it was taken. */
    private boolean store(ItemEntity item, Vec3 pole) {
        // Only items within 0.9 blocks of the pole face are taken.
        if (item.getBoundingBox().getCenter().distanceTo(pole) > 0.9) return false;
        // Inserting a copy leaves the entity's own stack untouched, so its count can still be
        // compared with the remainder below.
        ItemStack stack = item.getItem().copy();
        ItemStack remainder = ItemHandlerHelper.insertItemStacked(storage, stack, false);
        // Example: an entity with 10 items where 4 fit gets a remainder of 6, so the entity is
        // shrunk to 6 and true is returned.
        if (remainder.getCount() == item.getItem().getCount()) return false; // nothing fit
        if (remainder.isEmpty()) {
            item.discard();
        } else {
            item.setItem(remainder);
        }
        return true;
    }

    // -- MagneticSource ------------------------------------------------------

    @Override
    public void invalidate() {
        // tick() re-adds this source every tick, so these removals are what take it out of the
        // field registry when the block entity goes away or its chunk unloads.
        if (level != null) MagneticField.remove(level, this);
        super.invalidate();
    }

    @Override
    public void onChunkUnloaded() {
        if (level != null) MagneticField.remove(level, this);
        super.onChunkUnloaded();
    }

    @Override
    public Vec3 poleCenter() {
        // Requires the block state to carry AbstractMagnetBlock.FACING.
        Direction facing = facing();
        // Centre of the facing side: a block at (0,0,0) facing UP gives (0.5, 1.0, 0.5).
        return Vec3.atCenterOf(worldPosition).add(facing.getStepX() * 0.5, facing.getStepY() * 0.5, facing.getStepZ() * 0.5);
    }

    @Override
    public Direction facing() {
        return getBlockState().getValue(AbstractMagnetBlock.FACING);
    }

    @Override
    public Polarity polarity() {
        return getBlockState().getValue(AbstractMagnetBlock.POLARITY);
    }

    /** Pole-face strength, supplied by whichever magnet block this is. */
    public double baseStrength() {
        // Any other block yields 0, which makes strength() 0 and keeps tick() from acting.
        return getBlockState().getBlock() instanceof AbstractMagnetBlock magnet
                ? magnet.fieldStrength(getBlockState(), this)
                : 0;
    }

    /** Whether this is an electromagnet, whose strength comes from redstone. */
    public boolean usesRedstoneForStrength() {
        return getBlockState().getBlock() instanceof ElectromagnetBlock;
    }

    /**
     * Electromagnets always count as switched on here, and the redstone mode gates only the other
     * magnets. Example: ON_WITH_SIGNAL with signal 0 switches the magnet off.
     */
    private boolean switchedOn() {
        if (usesRedstoneForStrength()) return true;
        return switch (redstone) {
            case IGNORED -> true;
            case ON_WITH_SIGNAL -> signal > 0;
            case OFF_WITH_SIGNAL -> signal == 0;
        };
    }

    @Override
    public double strength() {
        double base = baseStrength();
        // An off magnet reports 0 strength, so its range, readout and tooltip also drop to their
        // minimum.
        if (base <= 0 || !switchedOn()) return 0;
        // Strength scales with the config multiplier, power and pole pieces,
        // and rises as the cone narrows.
        return base
                * MagnetismConfig.magnetStrength()
                * power / 100.0
                * (1 + POLE_PIECE_GAIN * polePieces)
                * Math.sqrt((double) MAX_CONE / cone);
    }

    @Override
    public double range() {
        // The reach follows strength but never exceeds the player-set limit.
        return Math.min(rangeLimit, MagneticField.rangeFor(strength()));
    }

    @Override
    public double coneAngle() {
        return cone;
    }

    // -- Configuration accessors ---------------------------------------------

    public MagnetTarget target() { return target; }

    public int polePieces() { return polePieces; }

    /** Adds one pole piece; false if already maxed. */
    public boolean addPolePiece() {
        // Returns false without changing state, so the caller can tell when there is no room for a
        // piece.
        if (polePieces >= MAX_POLE_PIECES) return false;
        polePieces++;
        // Syncs as well as saving, so the goggle tooltip's piece count updates on clients.
        changed();
        return true;
    }

    public int signal() { return signal; }

    public void setSignal(int signal) {
        // Marks dirty only on a real change and does not send data; clients see the new signal
        // with the next sync.
        if (this.signal != signal) {
            this.signal = signal;
            setChanged();
        }
    }

    /**
     * Saves to disk and pushes a client update; used wherever the change matters to the tooltip or
     * GUI.
     */
    private void changed() {
        setChanged();
        sendData();
    }

    // -- GUI interaction -----------------------------------------------------

    /** Menu button ids. */
    public static final int BUTTON_POLE = 0;
    public static final int BUTTON_MODE = 1;
    public static final int BUTTON_TARGET = 2;
    public static final int BUTTON_COLLECT = 3;
    public static final int BUTTON_CONE_DOWN = 4;
    public static final int BUTTON_CONE_UP = 5;
    public static final int BUTTON_RANGE_DOWN = 6;
    public static final int BUTTON_RANGE_UP = 7;
    public static final int BUTTON_POWER_DOWN = 8;
    public static final int BUTTON_POWER_UP = 9;
    public static final int BUTTON_REDSTONE = 10;
    /** Toggle the ghost filter between whitelist and blacklist. */
    public static final int BUTTON_LIST = 11;
    public static final int BUTTON_CLEAR_FILTER = 12;

    public void pressButton(int id, boolean shift) {
        // Shift triples the step: cone 90 with shift-down gives 90 - 15 = 75; range 64 with
        // shift-up stays 64 after clamping.
        int step = shift ? 3 : 1;
        switch (id) {
            case BUTTON_POLE -> {
                if (level != null) {
                    // Polarity lives in the block state, so it is changed through setBlock with
                    // UPDATE_ALL rather than through a field.
                    level.setBlock(worldPosition, getBlockState().cycle(AbstractMagnetBlock.POLARITY), Block.UPDATE_ALL);
                }
            }
            case BUTTON_MODE -> repel = !repel;
            case BUTTON_TARGET -> target = target.next();
            case BUTTON_COLLECT -> collect = !collect;
            case BUTTON_CONE_DOWN -> cone = Mth.clamp(cone - CONE_STEP * step, MIN_CONE, MAX_CONE);
            case BUTTON_CONE_UP -> cone = Mth.clamp(cone + CONE_STEP * step, MIN_CONE, MAX_CONE);
            case BUTTON_RANGE_DOWN -> rangeLimit = Mth.clamp(rangeLimit - step, 1, 64);
            case BUTTON_RANGE_UP -> rangeLimit = Mth.clamp(rangeLimit + step, 1, 64);
            case BUTTON_POWER_DOWN -> power = Mth.clamp(power - POWER_STEP * step, MIN_POWER, 100);
            case BUTTON_POWER_UP -> power = Mth.clamp(power + POWER_STEP * step, MIN_POWER, 100);
            case BUTTON_REDSTONE -> redstone = redstone.next();
            case BUTTON_LIST -> whitelist = !whitelist;
            case BUTTON_CLEAR_FILTER -> {
                // Each slot clear fires the filter's onContentsChanged, which marks the chunk
                // dirty.
                for (int i = 0; i < FILTER_SLOTS; i++) filter.setStackInSlot(i, ItemStack.EMPTY);
            }
            // Unknown ids return early, so they neither save nor sync.
            default -> {
                return;
            }
        }
        changed();
    }

    /** Synced scalars for the client-side GUI; rewritten from live state. */
    public static final int DATA_POLE = 0;
    public static final int DATA_REPEL = 1;
    public static final int DATA_TARGET = 2;
    public static final int DATA_COLLECT = 3;
    public static final int DATA_CONE = 4;
    public static final int DATA_RANGE_LIMIT = 5;
    public static final int DATA_POWER = 6;
    public static final int DATA_REDSTONE = 7;
    public static final int DATA_WHITELIST = 8;
    /** Effective strength in millitesla, for the readout. */
    public static final int DATA_MILLITESLA = 9;
    public static final int DATA_RANGE_TENTHS = 10;
    public static final int DATA_ELECTROMAGNET = 11;
    public static final int DATA_POLE_PIECES = 12;
    public static final int DATA_COUNT = 13;

    /**
     * Every value is computed on demand from live state, so the menu always reads current settings
     * and derived numbers.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int id) {
            return switch (id) {
                case DATA_POLE -> polarity().ordinal();
                case DATA_REPEL -> repel ? 1 : 0;
                case DATA_TARGET -> target.ordinal();
                case DATA_COLLECT -> collect ? 1 : 0;
                case DATA_CONE -> cone;
                case DATA_RANGE_LIMIT -> rangeLimit;
                case DATA_POWER -> power;
                case DATA_REDSTONE -> redstone.ordinal();
                case DATA_WHITELIST -> whitelist ? 1 : 0;
                // Example: strength 2.85 is reported as 2850.
                case DATA_MILLITESLA -> (int) Math.round(strength() * 1000);
                // Example: a range of 12.34 blocks is reported as 123.
                case DATA_RANGE_TENTHS -> (int) Math.round(range() * 10);
                case DATA_ELECTROMAGNET -> usesRedstoneForStrength() ? 1 : 0;
                case DATA_POLE_PIECES -> polePieces;
                default -> 0;
            };
        }

        @Override
        public void set(int id, int value) {
            // Read-only: the values are computed from the block entity's state.
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    // -- Menu ----------------------------------------------------------------

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The menu gets the live filter and storage handlers and the computed data, not copies.
        return new MagnetMenu(containerId, inventory, this, filter, storage, data);
    }

    public IItemHandler output() {
        return output;
    }

    /** Spills the stored items into the world. */
    public void dropStoredItems() {
        // Each slot is emptied by extraction as it is dropped, so the items end up in the world
        // and not also in storage.
        if (level == null) return;
        for (int i = 0; i < STORAGE_SLOTS; i++) {
            Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                    worldPosition.getZ() + 0.5, storage.extractItem(i, 64, false));
        }
    }

    /**
     * Sums counts across all slots, regardless of item type.
     */
    private int storedCount() {
        int count = 0;
        for (int i = 0; i < STORAGE_SLOTS; i++) count += storage.getStackInSlot(i).getCount();
        return count;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // The four-space indent aligns the lines under the goggle tooltip's header.
        tooltip.add(Component.literal("    ").append(getBlockState().getBlock().getName()));

        tooltip.add(Component.literal("    ").append(
                Component.translatable("goggles.magnetism.magnet_field",
                        FieldMeterItem.formatTesla(strength()),
                        String.format("%.1f", range())).withStyle(ChatFormatting.AQUA)));

        tooltip.add(Component.literal("    ").append(
                Component.translatable("goggles.magnetism.magnet_cone", cone, polePieces, MAX_POLE_PIECES)
                        .withStyle(ChatFormatting.GRAY)));

        tooltip.add(Component.literal("    ").append(
                Component.translatable("goggles.magnetism.magnet_target",
                        Component.translatable(target.getTranslationKey())).withStyle(ChatFormatting.GRAY)));

        // The stored line appears while collecting, or whenever items remain after collecting is
        // turned off.
        if (collect || storedCount() > 0) {
            tooltip.add(Component.literal("    ").append(
                    Component.translatable("goggles.magnetism.magnet_stored", storedCount())
                            .withStyle(ChatFormatting.GOLD)));
        }
        // True tells Create that this block added tooltip lines.
        return true;
    }

    // -- Persistence ---------------------------------------------------------

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Signal and the settings go into client packets too, so the client tooltip and GUI see
        // them.
        tag.putInt("Signal", signal);
        tag.putInt("PolePieces", polePieces);
        tag.putBoolean("Repel", repel);
        tag.putString("Target", target.name());
        tag.putBoolean("Collect", collect);
        tag.putInt("Cone", cone);
        tag.putInt("RangeLimit", rangeLimit);
        tag.putInt("Power", power);
        tag.putString("Redstone", redstone.name());
        tag.putBoolean("Whitelist", whitelist);
        tag.put("Inventory", storage.serializeNBT(registries));
        // The filter goes to disk only; client packets carry the scalars and the storage.
        if (!clientPacket) {
            tag.put("Filter", filter.serializeNBT(registries));
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // Absent keys read as 0 or false, which are the defaults for signal, pole pieces, repel
        // and collect.
        signal = tag.getInt("Signal");
        polePieces = tag.getInt("PolePieces");
        repel = tag.getBoolean("Repel");
        target = parse(MagnetTarget.class, tag.getString("Target"), MagnetTarget.EVERYTHING);
        collect = tag.getBoolean("Collect");
        // A missing cone falls back to the widest, and a stored one is clamped; range limit and
        // power are taken unclamped.
        cone = tag.contains("Cone") ? Mth.clamp(tag.getInt("Cone"), MIN_CONE, MAX_CONE) : MAX_CONE;
        rangeLimit = tag.contains("RangeLimit") ? tag.getInt("RangeLimit") : 64;
        power = tag.contains("Power") ? tag.getInt("Power") : 100;
        redstone = parse(RedstoneMode.class, tag.getString("Redstone"), RedstoneMode.IGNORED);
        // Whitelist mode is the default when the key is absent.
        whitelist = !tag.contains("Whitelist") || tag.getBoolean("Whitelist");
        // Handlers are overwritten only when present, so a client packet leaves the filter as it is.
        if (tag.contains("Filter")) filter.deserializeNBT(registries, tag.getCompound("Filter"));
        // Storage is present in both disk and client data, so clients always see the current
        // stored items.
        if (tag.contains("Inventory")) storage.deserializeNBT(registries, tag.getCompound("Inventory"));
    }

    /**
     * Turns a saved enum name back into a constant, falling back when the name is empty or no
     * longer matches any constant.
     */
    private static <E extends Enum<E>> E parse(Class<E> type, String name, E fallback) {
        try {
            return name.isEmpty() ? fallback : Enum.valueOf(type, name);
        } catch (IllegalArgumentException ignored) {
            return fallback;
        }
    }
}
