/*
 * Tests the mod's JEI, Jade and Ponder integrations through the JeiHost, JadeHost and PonderHost
 * classes, which expose registered categories, recipes, slot layouts, drawn text, tooltip lines
 * and storyboards. The JEI tests use washing to add Create washing recipes to the client level's
 * recipe manager. They then call JeiHost.reload before reading magnetic separation entries through
 * separationsOf, so the derived entries include those recipes. The Jade tests build small worlds
 * with GameTest's place, click, drop and tick, then compare block and entity tooltip lines. The
 * Ponder test checks each storyboard's component and the title step of its built scene.
 */
package com.quaratec.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaratec.GameTest;
import com.quaratec.block.AbstractMagnetBlock;
import com.quaratec.compat.jei.MagnetismJeiPlugin;
import com.quaratec.machine.KineticMachineBlockEntity;
import com.quaratec.machine.MachineLogic;
import com.quaratec.magnet.Magnetization;
import com.quaratec.recipe.MachineRecipe;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;

import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;
import standin.JadeHost;
import standin.JeiHost;
import standin.PonderHost;

class PluginsTest extends GameTest {

    @Test
    void j37Jei() {
        // Each recipe type maps to the block expected as its category title and first catalyst.
        // Map.of gives no iteration order, so each check below stands alone.
        Map<RecipeType<RecipeHolder<MachineRecipe>>, ItemLike> machines = Map.of(
                MagnetismJeiPlugin.COIL_WINDING, ModBlocks.COIL_WINDER.get(),
                MagnetismJeiPlugin.MAGNETIC_SEPARATION, ModBlocks.MAGNETIC_SEPARATOR.get(),
                MagnetismJeiPlugin.MAGNETIZING, ModBlocks.MAGNETIZER.get(),
                MagnetismJeiPlugin.INDUCTION_ALLOYING, ModBlocks.INDUCTION_FURNACE.get());
        // Exactly four categories, so the plugin registers none beyond the machines in the map.
        assertEquals(4, JeiHost.CATEGORIES.size());
        machines.forEach((type, machine) -> {
            assertEquals(machine.asItem().getDescription().getString(), JeiHost.category(type).getTitle().getString());
            // The type's name is the failure message, so a failing assertion names the category.
            assertTrue(JeiHost.catalysts(type).get(0).is(machine.asItem()), type.toString());
        });
        assertEquals(16, JeiHost.INFO.size());
        // Minecraft renders a translatable component with no translation as its raw key, so a
        // first line starting with "jei." means an untranslated entry.
        assertTrue(JeiHost.INFO.stream().noneMatch(i -> i.lines().get(0).getString().startsWith("jei.")));
        // The ids are sorted before comparing because the order from JeiHost.recipes is not
        // asserted.
        assertEquals(List.of("magnetism:coil_winding_copper_coil", "magnetism:coil_winding_rotor", "magnetism:coil_winding_stator"),
                JeiHost.recipes(MagnetismJeiPlugin.COIL_WINDING).stream().map(r -> r.id().toString()).sorted().toList());

        // Create's washing of crushed iron, and of crushed magnetite, which the mod's own recipe lists.
        washing("crushed_raw_iron", AllItems.CRUSHED_IRON.get(), true);
        washing("crushed_raw_magnetite", ModItems.CRUSHED_RAW_MAGNETITE.get(), true);
        // The washing recipes are added first, so the reload derives separation entries from them.
        JeiHost.reload();
        List<RecipeHolder<MachineRecipe>> iron = separationsOf(AllItems.CRUSHED_IRON.get());
        assertEquals(1, iron.size());
        // The id is derived from the washing recipe create:splashing/crushed_raw_iron: namespace
        // "magnetism", then "separation/create/", then the path with its slash turned into an
        // underscore.
        assertEquals("magnetism:separation/create/splashing_crushed_raw_iron", iron.get(0).id().toString());
        assertEquals(150, iron.get(0).value().processingTime());
        // Crushed magnetite already has the mod's own separation recipe, so a count of one shows
        // that its washing recipe adds no second entry.
        assertEquals(1, separationsOf(ModItems.CRUSHED_RAW_MAGNETITE.get()).size());

        IRecipeCategory<RecipeHolder<MachineRecipe>> category = JeiHost.category(MagnetismJeiPlugin.MAGNETIC_SEPARATION);
        // Picks the mod's own magnetite recipe by path, not a derived washing entry.
        RecipeHolder<MachineRecipe> magnetite = JeiHost.recipes(MagnetismJeiPlugin.MAGNETIC_SEPARATION).stream()
                .filter(r -> r.id().getPath().equals("magnetic_separation_crushed_raw_magnetite")).findFirst().orElseThrow();
        JeiHost.Layout layout = JeiHost.layout(category, magnetite);
        assertTrue(layout.slots(RecipeIngredientRole.INPUT).get(0).stacks().get(0).is(ModItems.CRUSHED_RAW_MAGNETITE.get()));
        List<JeiHost.Slot> outputs = layout.slots(RecipeIngredientRole.OUTPUT);
        assertEquals(2, outputs.size());
        assertTrue(outputs.get(0).stacks().get(0).is(ModItems.MAGNETITE_CONCENTRATE.get()));
        // The first output is certain and has no chance line. The second shows its chance as a
        // percentage.
        assertEquals(List.of(), outputs.get(0).tooltip());
        assertEquals(List.of("10% chance"), outputs.get(1).tooltip());
        // 7.5 s is 150 ticks at 20 ticks per second. The speed the time applies to is drawn after
        // it.
        assertTrue(JeiHost.draw(category, magnetite).texts().contains("7.5 s at 32 RPM"));
    }

    /** Washing entries: only crushed ores count, with Create's yields raised; counts, second inputs and plain time lines. */
    @Test
    void jeiEntryRules() {
        // Uncrushed, so the item is not added to the crushed ores list, and no entry may come from
        // its washing recipe.
        washing("raw_magnetite", ModItems.RAW_MAGNETITE.get(), false);
        washing("crushed_raw_iron", AllItems.CRUSHED_IRON.get(), true);
        JeiHost.reload();
        assertEquals(List.of(), separationsOf(ModItems.RAW_MAGNETITE.get()));
        // The washing recipe yields one monazite at chance 1. The derived entry must show a count
        // of 2, the raised yield.
        ItemStack monazite = separationsOf(AllItems.CRUSHED_IRON.get()).get(0).value().results().get(0).stack();
        assertTrue(monazite.is(ModItems.MONAZITE.get()) && monazite.getCount() == 2, monazite.toString());

        RecipeHolder<MachineRecipe> stator = JeiHost.recipes(MagnetismJeiPlugin.COIL_WINDING).stream()
                .filter(r -> r.id().getPath().equals("coil_winding_stator")).findFirst().orElseThrow();
        List<JeiHost.Slot> inputs = JeiHost.layout(JeiHost.category(MagnetismJeiPlugin.COIL_WINDING), stator)
                .slots(RecipeIngredientRole.INPUT);
        // The stator's first input slot shows the whole required count of 8, not a single item.
        assertEquals(8, inputs.get(0).stacks().get(0).getCount());
        assertTrue(inputs.get(1).stacks().get(0).is(Items.IRON_INGOT));
        RecipeHolder<MachineRecipe> magnet = JeiHost.recipes(MagnetismJeiPlugin.MAGNETIZING).get(0);
        // The magnetizer shows only ticks divided by 20 to one decimal, e.g. 100 ticks gives "5.0
        // s", with no RPM suffix.
        assertTrue(JeiHost.draw(JeiHost.category(MagnetismJeiPlugin.MAGNETIZING), magnet).texts()
                .contains(String.format("%.1f s", magnet.value().processingTime() / 20f)));
    }

    private static List<RecipeHolder<MachineRecipe>> separationsOf(ItemLike item) {
        // Tests each ingredient against a one-item stack of the input. The result is empty when no
        // separation accepts it.
        return JeiHost.recipes(MagnetismJeiPlugin.MAGNETIC_SEPARATION).stream()
                .filter(r -> r.value().ingredient().test(new ItemStack(item))).toList();
    }

    /** Host data: Create's washing recipe for the item, and the item in Create's crushed ores tag if crushed. */
    private static void washing(String path, ItemLike item, boolean crushed) {
        // The recipe id is create:splashing/<path>, with one monazite output at chance 1.
        if (crushed) MachineLogic.CRUSHED_ORES.add(BuiltInRegistries.ITEM.getKey(item.asItem()));
        Minecraft.getInstance().level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("create", "splashing/" + path),
                new SplashingRecipe(Ingredient.of(item), List.of(new ProcessingOutput(new ItemStack(ModItems.MONAZITE.get()), 1f)))));
    }

    @Test
    void j38Jade() {
        // Three cables in a row. One tick lets them form a network before energy is inserted at
        // one end.
        for (int x = 0; x < 3; x++) place(new BlockPos(x, 1, 0), ModBlocks.COPPER_CABLE.get());
        tick(1);
        level.getCapability(Capabilities.EnergyStorage.BLOCK, new BlockPos(0, 1, 0), null).receiveEnergy(1500, false);
        // The line is read from the middle cable, yet shows the 1500 inserted at the end, so Jade
        // reports the pooled network total and capacity.
        assertEquals(List.of("1500 / 6000 FE", "Network: 3 cables"), JadeHost.block(level, new BlockPos(1, 1, 0)).lines());

        BlockPos winder = new BlockPos(0, 1, 4);
        place(winder, ModBlocks.COIL_WINDER.get());
        // The player stands on top and clicks with four copper wire, loading the winder's input.
        click(player(Vec3.atCenterOf(winder.above()), new ItemStack(ModItems.COPPER_WIRE.get(), 4)), winder, Direction.UP);
        this.<KineticMachineBlockEntity>be(winder).setSpeed(KineticMachineBlockEntity.REFERENCE_RPM);
        tick(50);
        // At the reference RPM, 50 ticks give 50%, so this job takes 100 ticks at that speed.
        assertEquals(List.of("Progress: 50%"), JadeHost.block(level, winder).lines());

        place(new BlockPos(0, 1, 8), ModBlocks.NEODYMIUM_MAGNET_BLOCK.get().defaultBlockState().setValue(AbstractMagnetBlock.FACING, Direction.UP));
        // Dropped two blocks above the upward-facing magnet, inside its field.
        ItemEntity ingot = drop(new ItemStack(ModItems.FERRITE_INGOT.get()), new Vec3(0.5, 3, 8.5));
        tick(10);
        float progress = ingot.getPersistentData().getFloat(Magnetization.PROGRESS_KEY);
        assertTrue(progress > 0);
        JadeHost.Tooltip tip = JadeHost.entity(ingot);
        // The bar fraction is stored progress over Magnetization.WORK. The text rounds it to a
        // whole percent, e.g. a quarter of WORK reads "Magnetizing: 25% (".
        assertEquals(progress / Magnetization.WORK, tip.progress().get(0).progress(), 1e-4);
        assertTrue(tip.lines().get(0).startsWith("Magnetizing: " + Math.round(progress / Magnetization.WORK * 100) + "% ("), tip.lines().get(0));

        ItemEntity plain = drop(new ItemStack(ModItems.FERRITE_INGOT.get()), new Vec3(20, 3, 20));
        // Far from any magnet, an item that can be magnetized shows only the field threshold it
        // needs.
        assertEquals(List.of("Becomes a magnet in a field of 0.3 T or more"), JadeHost.entity(plain).lines());
    }

    /** Jade shows nothing for an idle machine or an item that cannot be magnetized; a powered machine's job shows. */
    @Test
    void jadeWithoutData() {
        BlockPos at = new BlockPos(0, 1, 0);
        place(at, ModBlocks.MAGNETIZER.get());
        // An empty magnetizer adds no lines at all, not a zero progress line.
        assertEquals(List.of(), JadeHost.block(level, at).lines());
        click(player(Vec3.atCenterOf(at.above()), new ItemStack(ModItems.FERRITE_INGOT.get())), at, Direction.UP);
        // Once it holds an ingot, the magnetizer's job shows, starting at 0%.
        assertEquals(List.of("Progress: 0%"), JadeHost.block(level, at).lines());
        // A plain iron ingot cannot be magnetized, so it gets no hint line.
        assertEquals(List.of(), JadeHost.entity(drop(new ItemStack(Items.IRON_INGOT), Vec3.ZERO)).lines());
    }

    @Test
    void j39Ponder() {
        List<PonderHost.StoryBoard> boards = PonderHost.storyBoards();
        assertEquals(23, boards.size());
        // The distinct count equals the board count, so no component has two storyboards.
        assertEquals(23, boards.stream().map(PonderHost.StoryBoard::component).distinct().count());
        for (PonderHost.StoryBoard board : boards) {
            assertEquals("magnetism", board.component().getNamespace());
            // Each schematic is named after the item path it documents.
            assertEquals(board.schematic(), board.component().getPath());
            assertTrue(BuiltInRegistries.ITEM.get(board.component()) != null, board.schematic());
            List<SceneBuilder.Step> steps = board.build().steps().stream()
                    .filter(s -> !s.name().equals("configureBasePlate")).toList();
            assertEquals("title", steps.get(0).name(), board.schematic());
            assertEquals(board.schematic(), steps.get(0).args().get(0));
            assertFalse(((String) steps.get(0).args().get(1)).isBlank());
            // More than five steps, so each scene does more than set a title.
            assertTrue(steps.size() > 5, board.schematic());
        }
    }
}
