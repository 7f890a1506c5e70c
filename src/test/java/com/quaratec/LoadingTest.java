/*
 * Checks that the mod's registration and setup took effect. The first test counts the mod's
 * entries in each registry and checks stress values and client screen and renderer registrations.
 * It then checks item tooltips and the Ponder plugin, and whether blocks placed in the shared
 * level answer capabilities. The other tests check the creative tabs' contents and order, and that
 * the server config falls back to defaults until a server level exists.
 */
package com.quaratec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaratec.compat.ponder.MagnetismPonderPlugin;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModCreativeTabs;
import com.quaratec.registry.ModDataComponents;
import com.quaratec.registry.ModItems;
import com.simibubi.create.api.stress.BlockStressValues;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTest {

    /**
     * Counts only ids whose namespace is the mod's, so vanilla and other mods' entries in the same
     * registry are left out.
     */
    private static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(Magnetism.MODID)).count();
    }

    @Test
    void j1ModLoads() {
        // Map.of takes at most ten key-value pairs, and this map has exactly ten, so one more
        // registry would need Map.ofEntries.
        Map<Registry<?>, Integer> expected = Map.of(BuiltInRegistries.BLOCK, 28, BuiltInRegistries.ITEM, 48,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, 17, BuiltInRegistries.ENTITY_TYPE, 1, BuiltInRegistries.MENU, 2,
                BuiltInRegistries.RECIPE_TYPE, 4, BuiltInRegistries.RECIPE_SERIALIZER, 4,
                BuiltInRegistries.DATA_COMPONENT_TYPE, 6, BuiltInRegistries.SOUND_EVENT, 11,
                BuiltInRegistries.CREATIVE_MODE_TAB, 2);
        // The registry's toString is the failure message, naming which registry's count was off.
        expected.forEach((registry, count) -> assertEquals(count.longValue(), ours(registry), registry.toString()));
        // Resolves every holder of every attached DeferredRegister, and fails if any of them
        // yields null.
        DeferredRegister.ATTACHED.forEach(register -> register.getEntries().forEach(holder -> assertNotNull(holder.get())));

        assertEquals(4.0, BlockStressValues.getImpact(ModBlocks.DYNAMO.get()));
        assertEquals(6.0, BlockStressValues.getImpact(ModBlocks.MAGNETIC_SEPARATOR.get()));
        assertEquals(64.0, BlockStressValues.getCapacity(ModBlocks.INDUSTRIAL_MOTOR.get()));
        // The generated speed is read through value(), so the check compares the number itself.
        assertEquals(256, BlockStressValues.getGeneratedRPM(ModBlocks.ELECTRIC_MOTOR.get()).value());

        // Client setup: screens, renderers, tooltips and the Ponder plugin.
        assertEquals(2, MenuScreens.SCREENS.size());
        // Counts all block entity renderer providers, as does the entity renderer check below.
        assertEquals(8, BlockEntityRenderers.PROVIDERS.size());
        assertEquals(1, EntityRenderers.PROVIDERS.size());
        // Every item's tooltip ends with its summary line, added by its registered Create modifier.
        ModItems.ITEMS.getEntries().forEach(item -> {
            // The expected key is the description id plus ".tooltip.summary", for example a
            // block's "block.<mod>.<name>.tooltip.summary".
            String key = item.get().getDescriptionId() + ".tooltip.summary";
            List<Component> lines = new ItemStack(item.get()).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
            // Only the last tooltip line is compared, so other lines may come before the summary.
            assertEquals(Language.getInstance().getOrDefault(key, "no " + key), lines.get(lines.size() - 1).getString());
        });
        assertTrue(PonderIndex.getAllPlugins().stream().anyMatch(p -> p instanceof MagnetismPonderPlugin));

        // Capabilities answer for a placed block of each type that registers them.
        List<Block> energy = Stream.of(ModBlocks.DYNAMO, ModBlocks.ELECTRIC_MOTOR, ModBlocks.COPPER_CABLE,
                ModBlocks.BATTERY, ModBlocks.CREATIVE_GENERATOR, ModBlocks.MAGNETIZER, ModBlocks.ACTIVE_LIGHTNING_ROD,
                ModBlocks.MAGNETIC_ELEVATOR, ModBlocks.INDUSTRIAL_GENERATOR, ModBlocks.INDUSTRIAL_MOTOR,
                ModBlocks.TESLA_COIL, ModBlocks.WIND_TURBINE).<Block>map(h -> h.get()).toList();
        // These blocks are checked for item handlers, and all energy blocks for energy storage.
        List<Block> items = List.of(ModBlocks.ELECTROMAGNET.get(), ModBlocks.COIL_WINDER.get(),
                ModBlocks.INDUCTION_FURNACE.get());
        Map<BlockPos, Block> placed = new java.util.LinkedHashMap<>();
        // Each x is 5 times the map size before the put, so the 15 blocks land at x = 0, 5, …, 70,
        // keeping multiblocks and their neighbours apart; LinkedHashMap keeps that order.
        Stream.concat(energy.stream(), items.stream()).forEach(b -> placed.put(new BlockPos(5 * placed.size(), 0, 0), b));
        placed.forEach(this::place);
        // A cable answers once its network is built, on its first tick.
        tick(1);
        // Each block must answer the capability of its own list on at least one side; the block's
        // name is the failure message.
        placed.forEach((pos, block) -> assertTrue(energy.contains(block)
                ? answers(Capabilities.EnergyStorage.BLOCK, pos) : answers(Capabilities.ItemHandler.BLOCK, pos), block.toString()));
        // A structure part answers for its controller.
        BlockPos generator = new BlockPos(5 * energy.indexOf(ModBlocks.INDUSTRIAL_GENERATOR.get()), 0, 0);
        // INDUSTRIAL_GENERATOR is at index 8 in energy, so its controller is at x=40 and its part
        // is at (40, 1, 0); energy comes first in the concat, so its indices match the positions.
        assertTrue(answers(Capabilities.EnergyStorage.BLOCK, generator.above()));
    }

    private <T> boolean answers(BlockCapability<T, Direction> cap, BlockPos pos) {
        // One answering side is enough, since blocks may expose a capability only on some faces.
        return Stream.of(Direction.values()).anyMatch(side -> level.getCapability(cap, pos, side) != null);
    }

    @Test
    void j2CreativeTabs() {
        List<ItemStack> main = ModCreativeTabs.MAIN.get().getDisplayItems();
        // Exactly 47 stacks, so adding an item to the mod without touching this tab's contents
        // makes this fail.
        assertEquals(47, main.size());
        assertTrue(main.get(0).is(ModBlocks.MAGNETITE_ORE.get().asItem()));
        assertTrue(main.get(main.size() - 1).is(ModBlocks.WIND_TURBINE.get().asItem()));
        // Integer.valueOf(...).equals also covers stacks without the ENERGY component, where get
        // returns null.
        assertTrue(main.stream().anyMatch(s -> Integer.valueOf(1_000_000).equals(s.get(ModDataComponents.ENERGY.get()))
                && s.is(ModItems.BATTERY.get())));
        assertTrue(main.stream().anyMatch(s -> Integer.valueOf(50_000).equals(s.get(ModDataComponents.ENERGY.get()))
                && s.is(ModItems.RAILGUN.get())));
        List<ItemStack> creative = ModCreativeTabs.CREATIVE.get().getDisplayItems();
        // Compares the exact item order of the creative tab, so reordering its entries fails this
        // test.
        assertEquals(List.of(ModBlocks.CREATIVE_ELECTROMAGNET.get().asItem(), ModBlocks.CREATIVE_GENERATOR.get().asItem(),
                ModItems.CREATIVE_MAGNET.get(), ModItems.FIELD_METER.get()),
                creative.stream().map(ItemStack::getItem).toList());
    }

    @Test
    void j3ServerConfig() {
        // No world running: the getters fall back to their defaults, and the spec cannot be read.
        int running = ModConfigSpec.runningServerLevels;
        // Zero running levels stands for no world, so the getters must return their defaults.
        ModConfigSpec.runningServerLevels = 0;
        try {
            assertFalse(MagnetismConfig.SPEC.isLoaded());
            assertEquals(32.0, MagnetismConfig.magnetMaxRange());
            assertEquals(2_000_000, MagnetismConfig.rodEnergyPerStrike());
            // A running server level loads the spec, whose values the getters then read.
            new ServerLevel();
            // Creating a ServerLevel is what loads the spec here.
            assertTrue(MagnetismConfig.SPEC.isLoaded());
        } finally {
            // Restores the saved count plus one for the ServerLevel made in the try block, so
            // later tests see a level running.
            ModConfigSpec.runningServerLevels = running + 1;
        }
    }
}
