/*
 * Registers two creative-mode tabs in the "magnetism" namespace and fills them with the mod's
 * blocks and items. Each tab's builder runs only when its supplier is invoked at registration.
 * Each displayItems lambda runs again whenever the game rebuilds tab contents, so entries are read
 * through holders at that time rather than stored. The second tab is ordered after the first
 * through withTabsBefore, using the main tab's id.
 */
package com.quaratec.registry;

import com.quaratec.block.BatteryBlockEntity;
import com.quaratec.item.RailgunItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "magnetism");

    /** Main tab: ores and materials, magnets, machines and multiblocks. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.magnetism.main"))
                    .icon(() -> ModItems.RAW_MAGNETITE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Entries appear in the tab in the order they are accepted. Block holders
                        // are passed as item-likes, so each block shows the item registered for
                        // it.
                        output.accept(ModBlocks.MAGNETITE_ORE);
                        output.accept(ModBlocks.DEEPSLATE_MAGNETITE_ORE);
                        output.accept(ModBlocks.RAW_MAGNETITE_BLOCK);
                        output.accept(ModItems.RAW_MAGNETITE);
                        output.accept(ModItems.CRUSHED_RAW_MAGNETITE);
                        output.accept(ModItems.MAGNETITE_CONCENTRATE);
                        output.accept(ModItems.FERRITE_COMPOUND);
                        output.accept(ModItems.FERRITE_INGOT);
                        output.accept(ModItems.FERRITE_MAGNET);
                        output.accept(ModItems.COPPER_WIRE);
                        output.accept(ModItems.COPPER_COIL);
                        output.accept(ModItems.SILICON);
                        output.accept(ModItems.ELECTRICAL_STEEL_INGOT);
                        output.accept(ModItems.STATOR);
                        output.accept(ModItems.ROTOR);
                        output.accept(ModBlocks.ELECTROMAGNET);
                        output.accept(ModBlocks.FERRITE_MAGNET_BLOCK);
                        output.accept(ModItems.HAND_MAGNET);
                        output.accept(ModItems.FIELD_METER);
                        output.accept(ModBlocks.DYNAMO);
                        output.accept(ModBlocks.ELECTRIC_MOTOR);
                        output.accept(ModBlocks.COPPER_CABLE);
                        // The plain battery comes first, followed by a copy with ENERGY set to the
                        // battery capacity. A player can then take either a stack without a stored
                        // value or a full one.
                        output.accept(ModItems.BATTERY);
                        ItemStack charged = new ItemStack(ModItems.BATTERY.get());
                        // This stack differs from the one above only by this component, which is
                        // what lets the tab hold both. A second bare copy would count as the same
                        // entry twice.
                        charged.set(ModDataComponents.ENERGY.get(), BatteryBlockEntity.CAPACITY);
                        output.accept(charged);
                        output.accept(ModBlocks.COIL_WINDER);
                        output.accept(ModBlocks.MAGNETIC_SEPARATOR);
                        output.accept(ModBlocks.MAGNETIZER);
                        output.accept(ModBlocks.INDUCTION_FURNACE);
                        output.accept(ModItems.MONAZITE);
                        output.accept(ModItems.NEODYMIUM_INGOT);
                        output.accept(ModItems.NDFEB_ALLOY);
                        output.accept(ModItems.NEODYMIUM_MAGNET);
                        output.accept(ModItems.POLE_PIECE);
                        output.accept(ModBlocks.NEODYMIUM_MAGNET_BLOCK);
                        output.accept(ModItems.NEODYMIUM_HAND_MAGNET);
                        output.accept(ModBlocks.MAGLEV_RAIL);
                        output.accept(ModBlocks.COLLECTOR_MAGNET);
                        output.accept(ModBlocks.MAGNETIC_SENSOR);
                        output.accept(ModBlocks.MAGNETIC_ELEVATOR);
                        // The floating platform is listed through its item holder, because the
                        // block of that name in ModBlocks is registered without an item.
                        output.accept(ModItems.FLOATING_PLATFORM);
                        output.accept(ModBlocks.ACTIVE_LIGHTNING_ROD);
                        output.accept(ModItems.RAILGUN);
                        // Same pattern as the battery: the railgun is offered once without an
                        // ENERGY value and once filled to RailgunItem.CAPACITY.
                        ItemStack chargedRailgun = new ItemStack(ModItems.RAILGUN.get());
                        chargedRailgun.set(ModDataComponents.ENERGY.get(), RailgunItem.CAPACITY);
                        output.accept(chargedRailgun);
                        // These multiblock entries are their MultiblockItems, which carry the
                        // build shape.
                        output.accept(ModBlocks.INDUSTRIAL_GENERATOR);
                        output.accept(ModBlocks.INDUSTRIAL_MOTOR);
                        output.accept(ModBlocks.TESLA_COIL);
                        output.accept(ModBlocks.WIND_TURBINE);
                    })
                    .build());

    /** Creative-only items, placed after the main tab. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CREATIVE =
            TABS.register("creative", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.magnetism.creative"))
                    .withTabsBefore(MAIN.getId())
                    .icon(() -> ModItems.CREATIVE_MAGNET.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        output.accept(ModBlocks.CREATIVE_ELECTROMAGNET);
                        output.accept(ModBlocks.CREATIVE_GENERATOR);
                        output.accept(ModItems.CREATIVE_MAGNET);
                        // FIELD_METER also appears in the main tab. Listing an item in two tabs is
                        // allowed; only identical stacks within one tab clash.
                        output.accept(ModItems.FIELD_METER);
                    })
                    .build());

    /**
     * This must be attached to the mod event bus, or neither tab is ever registered.
     */
    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
