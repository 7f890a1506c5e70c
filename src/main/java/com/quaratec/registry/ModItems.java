/*
 * Declares the mod's items in the "magnetism" namespace through one deferred item register, which
 * builds each item lazily once the register is attached to the mod event bus. Plain crafting
 * materials use simple item registration with default properties. Tools and machine items supply a
 * factory that builds a specialised item with its own stack size, rarity and tuning numbers. Each
 * public holder can be stored and passed around early, but only resolves to an item after
 * registration has run, so register has to be called during mod construction before any holder's
 * get.
 */
package com.quaratec.registry;

import com.quaratec.item.BatteryItem;
import com.quaratec.item.FieldMeterItem;
import com.quaratec.item.FloatingPlatformItem;
import com.quaratec.item.HandMagnetItem;
import com.quaratec.item.PolePieceItem;
import com.quaratec.item.RailgunItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    /**
     * Static fields initialise in source order when the class loads, so every entry below is
     * queued on this register before register can hand it to the bus.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("magnetism");

    // --- plain materials ---
    public static final DeferredItem<Item> RAW_MAGNETITE = ITEMS.registerSimpleItem("raw_magnetite");
    public static final DeferredItem<Item> CRUSHED_RAW_MAGNETITE = ITEMS.registerSimpleItem("crushed_raw_magnetite");
    public static final DeferredItem<Item> MAGNETITE_CONCENTRATE = ITEMS.registerSimpleItem("magnetite_concentrate");
    public static final DeferredItem<Item> FERRITE_COMPOUND = ITEMS.registerSimpleItem("ferrite_compound");
    public static final DeferredItem<Item> FERRITE_INGOT = ITEMS.registerSimpleItem("ferrite_ingot");
    public static final DeferredItem<Item> COPPER_WIRE = ITEMS.registerSimpleItem("copper_wire");
    public static final DeferredItem<Item> COPPER_COIL = ITEMS.registerSimpleItem("copper_coil");
    public static final DeferredItem<Item> SILICON = ITEMS.registerSimpleItem("silicon");
    public static final DeferredItem<Item> ELECTRICAL_STEEL_INGOT = ITEMS.registerSimpleItem("electrical_steel_ingot");
    public static final DeferredItem<Item> STATOR = ITEMS.registerSimpleItem("stator");
    public static final DeferredItem<Item> ROTOR = ITEMS.registerSimpleItem("rotor");

    /**
     * ModBlocks.BATTERY is resolved inside the supplier, at item-registration time, not when this
     * field is initialised, so the block's holder only needs to exist by then.
     */
    public static final DeferredItem<BatteryItem> BATTERY = ITEMS.register("battery",
            () -> new BatteryItem(ModBlocks.BATTERY.get(), new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> FERRITE_MAGNET = ITEMS.registerSimpleItem("ferrite_magnet");
    /**
     * The two numbers are per-tier tuning for HandMagnetItem: 6.0 and 1.0 here, 10.0 and 2.5 for
     * the neodymium tier, 16.0 and 3.0 for the creative one; their meaning is defined by that
     * class.
     */
    public static final DeferredItem<HandMagnetItem> HAND_MAGNET = ITEMS.register("hand_magnet",
            () -> new HandMagnetItem(new Item.Properties().stacksTo(1), 6.0, 1.0));
    public static final DeferredItem<HandMagnetItem> NEODYMIUM_HAND_MAGNET = ITEMS.register("neodymium_hand_magnet",
            () -> new HandMagnetItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON), 10.0, 2.5));
    public static final DeferredItem<RailgunItem> RAILGUN = ITEMS.register("railgun",
            () -> new RailgunItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));

    // --- neodymium-era materials ---
    public static final DeferredItem<Item> MONAZITE = ITEMS.registerSimpleItem("monazite");
    public static final DeferredItem<Item> NEODYMIUM_INGOT = ITEMS.registerSimpleItem("neodymium_ingot");
    public static final DeferredItem<Item> NDFEB_ALLOY = ITEMS.registerSimpleItem("ndfeb_alloy");
    public static final DeferredItem<Item> NEODYMIUM_MAGNET = ITEMS.registerSimpleItem("neodymium_magnet");
    public static final DeferredItem<FieldMeterItem> FIELD_METER = ITEMS.register("field_meter",
            () -> new FieldMeterItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<PolePieceItem> POLE_PIECE = ITEMS.register("pole_piece",
            () -> new PolePieceItem(new Item.Properties()));
    public static final DeferredItem<FloatingPlatformItem> FLOATING_PLATFORM = ITEMS.register("floating_platform",
            () -> new FloatingPlatformItem(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<HandMagnetItem> CREATIVE_MAGNET = ITEMS.register("creative_magnet",
            () -> new HandMagnetItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC), 16.0, 3.0));

    /**
     * Call once from mod setup; until this runs, none of the holders above can resolve.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
