/*
 * Exercises the mod's processing machines in a test world. The recipe JSON files are checked field
 * by field against the decoded recipes. Further tests cover kinetic machines whose speed sets work
 * per tick, FE machines that draw energy each working tick, player and hopper access to slots,
 * drops on breaking, output room, secondary counts and per-job chance rolls. Every test places one
 * machine at the shared origin and advances the world with tick(). All item checks go through
 * count() over the view hopper() returns.
 */
package com.quaratec.machine;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaratec.GameTest;
import com.quaratec.Magnetism;
import com.quaratec.recipe.ChanceResult;
import com.quaratec.recipe.MachineRecipe;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class MachineTest extends GameTest {

    /**
     * Every helper addresses the machine placed here, so each test places exactly one machine at
     * this spot.
     */
    private final BlockPos pos = new BlockPos(0, 0, 0);

    /** The automation view a hopper sees. */
    private IItemHandler hopper() {
        // This is looked up on each call rather than kept in a field, so it works right after
        // place(). Input and output slots are both in this one view, so tests reach PRIMARY,
        // SECONDARY and FIRST_OUTPUT through it by index.
        return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
    }

    /**
     * Totals the item over every slot, inputs and outputs together. After a job, a count of 0 for
     * an ingredient therefore means it was used up, not moved.
     */
    private int count(ItemLike item) {
        int n = 0;
        for (int slot = 0; slot < hopper().getSlots(); slot++) {
            if (hopper().getStackInSlot(slot).is(item.asItem())) n += hopper().getStackInSlot(slot).getCount();
        }
        return n;
    }

    /**
     * One receiveEnergy call may accept only part of the offer, so this loops. The loop ends only
     * when every unit has been taken, so callers must keep the total within the machine's storage.
     */
    private void feed(int fe) {
        IEnergyStorage energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, Direction.DOWN);
        while (fe > 0) fe -= energy.receiveEnergy(fe, false);
    }

    /**
     * The input is loaded before the speed is set, so the first tick at that speed already has
     * work to do.
     */
    private KineticMachineBlockEntity kinetic(KineticMachineBlock block, float rpm, ItemStack input) {
        place(pos, block);
        hopper().insertItem(MachineCore.PRIMARY, input, false);
        KineticMachineBlockEntity machine = be(pos);
        machine.setSpeed(rpm);
        return machine;
    }

    /** Create's washing of crushed iron, host data the mod relies on but does not ship. */
    private void washingRecipe() {
        Item crushed = AllItems.CRUSHED_IRON.get();
        // CRUSHED_ORES is static, so this id stays registered for any later test in the same run.
        // The splashing recipe added next supplies the 10 nuggets that the fallback starts from.
        MachineLogic.CRUSHED_ORES.add(BuiltInRegistries.ITEM.getKey(crushed));
        level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("create", "splashing/crushed_raw_iron"),
                new SplashingRecipe(Ingredient.of(crushed), List.of(new ProcessingOutput(new ItemStack(Items.IRON_NUGGET, 10), 1)))));
    }

    @Test
    void j28RecipesLoad() throws Exception {
        // Used when a file has no processing_time. A recipe of a type missing from this map would
        // unbox null and throw, instead of failing an assertion.
        Map<String, Integer> defaultTime = Map.of("magnetism:coil_winding", 100, "magnetism:magnetic_separation", 150,
                "magnetism:magnetizing", 40, "magnetism:induction_alloying", 100);
        // Listing through the file system works only while the test resources sit in a directory,
        // not inside a jar.
        List<Path> files = Files.list(Path.of(getClass().getClassLoader().getResource("data/magnetism/recipe").toURI())).toList();
        assertFalse(files.isEmpty());
        for (Path file : files) {
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            String name = file.getFileName().toString().replace(".json", "");
            // The file name without .json is the path of the recipe id in the mod namespace. The
            // cast expects every file here to decode to a MachineRecipe.
            MachineRecipe r = (MachineRecipe) level.getRecipeManager().byKey(Magnetism.id(name)).orElseThrow().value();
            String type = json.get("type").getAsString();
            assertEquals(type, BuiltInRegistries.RECIPE_TYPE.getKey(r.getType()).toString(), name);
            // Only the ingredient's item key is read. It is checked by testing a one-item stack
            // against the decoded ingredient.
            assertTrue(r.ingredient().test(stack(json.getAsJsonObject("ingredient").get("item"), 1)), name);
            assertEquals(json.has("count") ? json.get("count").getAsInt() : 1, r.count(), name);
            assertEquals(json.has("secondary"), r.secondary().isPresent(), name);
            if (json.has("secondary")) assertTrue(r.secondary().get().test(stack(json.getAsJsonObject("secondary").get("item"), 1)), name);
            assertEquals(json.has("secondary_count") ? json.get("secondary_count").getAsInt() : 1, r.secondaryCount(), name);
            JsonArray results = json.getAsJsonArray("results");
            assertEquals(results.size(), r.results().size(), name);
            for (int i = 0; i < results.size(); i++) {
                JsonObject result = results.get(i).getAsJsonObject(), item = result.getAsJsonObject("item");
                ChanceResult decoded = r.results().get(i);
                // ItemStack.matches compares count as well as item, and results must keep the
                // file's order.
                assertTrue(ItemStack.matches(stack(item.get("id"), item.get("count").getAsInt()), decoded.stack()), name);
                assertEquals(result.has("chance") ? result.get("chance").getAsFloat() : 1f, decoded.chance(), name);
            }
            assertEquals(json.has("processing_time") ? json.get("processing_time").getAsInt() : defaultTime.get(type), r.processingTime(), name);
        }
        // Files.list gives no fixed order. Any file works here, since both checks need only one
        // otherwise valid recipe to break.
        JsonObject bad = JsonParser.parseString(Files.readString(files.get(0))).getAsJsonObject();
        bad.addProperty("count", 0);
        assertTrue(RecipeManager.decode(bad).isError(), "count 0");
        // count is removed so that the second decode can fail only because results is missing, not
        // because of the 0 left over from the first check.
        bad.remove("count");
        bad.remove("results");
        assertTrue(RecipeManager.decode(bad).isError(), "no results");
    }

    private static ItemStack stack(JsonElement id, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.getAsString())), count);
    }

    @Test
    void j29CoilWinder() {
        kinetic(ModBlocks.COIL_WINDER.get(), 64, new ItemStack(ModItems.COPPER_WIRE.get(), 4));
        // |RPM|/32 progress per tick: the 100-tick job takes 50 ticks at 64 RPM
        tick(49);
        // At 64 RPM, 49 ticks reach 98 of 100 progress, so no coil may exist yet. The 50th tick
        // completes the job and consumes all four wires.
        assertEquals(0, count(ModItems.COPPER_COIL));
        tick(1);
        assertEquals(1, count(ModItems.COPPER_COIL));
        assertEquals(0, count(ModItems.COPPER_WIRE));
        hopper().insertItem(MachineCore.PRIMARY, new ItemStack(ModItems.COPPER_WIRE.get(), 8), false);
        // With iron in the secondary slot, the same wire goes to the stator recipe instead of the
        // coil recipe.
        hopper().insertItem(MachineCore.SECONDARY, new ItemStack(Items.IRON_INGOT), false);
        tick(50);
        assertEquals(1, count(ModItems.STATOR), "with iron beside the wire, the stator recipe wins");
    }

    @Test
    void j30MagneticSeparator() {
        washingRecipe();
        kinetic(ModBlocks.MAGNETIC_SEPARATOR.get(), KineticMachineBlockEntity.REFERENCE_RPM, new ItemStack(ModItems.CRUSHED_RAW_MAGNETITE.get()));
        tick(150);
        assertEquals(2, count(ModItems.MAGNETITE_CONCENTRATE));
        hopper().insertItem(MachineCore.PRIMARY, new ItemStack(AllItems.CRUSHED_IRON.get()), false);
        tick(150);
        // washing fallback: 10 nuggets raised by a third, rounded up
        assertEquals(14, count(Items.IRON_NUGGET));
        assertEquals(0, count(AllItems.CRUSHED_IRON.get()));
    }

    @Test
    void j31Magnetizer() {
        place(pos, ModBlocks.MAGNETIZER.get());
        hopper().insertItem(MachineCore.PRIMARY, new ItemStack(ModItems.FERRITE_INGOT.get()), false);
        tick(5);
        assertFalse(level.getBlockState(pos).getValue(PoweredMachineBlock.ACTIVE), "no FE, no work");
        int perTick = ModBlocks.MAGNETIZER.get().energyPerTick();
        // This is 40 working ticks at perTick FE each, plus 10 spare. The 10 FE left after the job
        // show that exactly perTick was drawn per working tick and nothing while idle.
        feed(40 * perTick + 10);
        tick(1);
        assertTrue(level.getBlockState(pos).getValue(PoweredMachineBlock.ACTIVE));
        tick(39);
        assertEquals(1, count(ModItems.FERRITE_MAGNET));
        assertEquals(10, level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).getEnergyStored());
        tick(1);
        // The input is used up, so the next tick turns ACTIVE off.
        assertFalse(level.getBlockState(pos).getValue(PoweredMachineBlock.ACTIVE));
    }

    @Test
    void j32InductionFurnace() {
        // A made-up smelting recipe whose output is easy to tell apart. 200 is its cook time in
        // ticks.
        level.getRecipeManager().addRecipe(new RecipeHolder<>(ResourceLocation.withDefaultNamespace("iron_ingot_from_sand"),
                new SmeltingRecipe(Ingredient.of(Items.SAND), new ItemStack(Items.IRON_INGOT), 200)));
        place(pos, ModBlocks.INDUCTION_FURNACE.get());
        // Energy for 150 ticks: 100 for the alloy job, then 50 for the smelt at four times speed.
        feed(150 * ModBlocks.INDUCTION_FURNACE.get().energyPerTick());
        ServerPlayer player = player(new Vec3(0.5, 1, 2.5), new ItemStack(Items.IRON_INGOT));
        // Each right-click with a held item loads that item: first the iron ingot, then the
        // silicon.
        click(player, pos, Direction.UP);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SILICON.get()));
        click(player, pos, Direction.UP);
        tick(1);
        assertEquals(10, level.getBlockState(pos).getLightEmission());
        tick(99);
        assertEquals(1, count(ModItems.ELECTRICAL_STEEL_INGOT));
        // no alloy for sand alone: smelting at 4x speed, 200 ticks in 50
        hopper().insertItem(MachineCore.PRIMARY, new ItemStack(Items.SAND), false);
        tick(49);
        // The hand-loaded iron ingot went into the alloy, so any iron ingot counted here must come
        // from the smelted sand.
        assertEquals(0, count(Items.IRON_INGOT));
        tick(1);
        assertEquals(1, count(Items.IRON_INGOT));
    }

    @Test
    void j33MachineInputAndOutput() {
        place(pos, ModBlocks.COIL_WINDER.get());
        Vec3 at = new Vec3(0.5, 1, 2.5);
        ServerPlayer loader = player(at, new ItemStack(ModItems.COPPER_WIRE.get(), 8));
        click(loader, pos, Direction.UP);
        assertTrue(loader.getMainHandItem().isEmpty());
        // These two wires land on top of the eight loaded by hand, making ten.
        assertTrue(hopper().insertItem(MachineCore.PRIMARY, new ItemStack(ModItems.COPPER_WIRE.get(), 2), false).isEmpty());
        // The hopper view refuses inserts into an output slot, so the one wire comes back.
        assertEquals(1, hopper().insertItem(MachineCore.FIRST_OUTPUT, new ItemStack(ModItems.COPPER_WIRE.get()), false).getCount());
        this.<KineticMachineBlockEntity>be(pos).setSpeed(64);
        // Ten wires at four per coil give two 50-tick jobs: two coils out and two wires left in
        // the input.
        tick(100);
        assertTrue(hopper().extractItem(MachineCore.PRIMARY, 64, false).isEmpty(), "hoppers cannot pull inputs");
        assertTrue(hopper().extractItem(MachineCore.FIRST_OUTPUT, 1, false).is(ModItems.COPPER_COIL.get()));

        ServerPlayer taker = player(at, ItemStack.EMPTY);
        // An empty hand without sneaking takes the remaining coil from the output. Sneaking takes
        // the leftover input instead.
        click(taker, pos, Direction.UP);
        assertTrue(ItemStack.matches(new ItemStack(ModItems.COPPER_COIL.get()), taker.getMainHandItem()));
        ServerPlayer sneaker = player(at, ItemStack.EMPTY);
        sneaker.setShiftKeyDown(true);
        click(sneaker, pos, Direction.UP);
        assertTrue(ItemStack.matches(new ItemStack(ModItems.COPPER_WIRE.get(), 2), sneaker.getMainHandItem()));

        hopper().insertItem(MachineCore.PRIMARY, new ItemStack(ModItems.COPPER_WIRE.get(), 3), false);
        // Breaking with drops spills the three wires as one stack, alongside the block item.
        level.destroyBlock(pos, true);
        List<ItemStack> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).stream().map(ItemEntity::getItem).toList();
        assertTrue(drops.stream().anyMatch(s -> ItemStack.matches(s, new ItemStack(ModItems.COPPER_WIRE.get(), 3))));
        assertTrue(drops.stream().anyMatch(s -> s.is(ModBlocks.COIL_WINDER.get().asItem())));
    }

    @Test
    void resultsMustFitTheOutputs() {
        washingRecipe();
        // 600 ticks leave time for more than 18 jobs, so stopping at 18 comes from lack of output
        // room, not lack of time.
        kinetic(ModBlocks.MAGNETIC_SEPARATOR.get(), 256, new ItemStack(AllItems.CRUSHED_IRON.get(), 64));
        // 14 nuggets a job: 18 jobs leave room for only 4 more
        tick(600);
        int washed = 64 - count(AllItems.CRUSHED_IRON.get());
        assertEquals(18, washed);
        // 18 × 14 = 252 nuggets. Input is taken only for jobs whose whole output was stored.
        assertEquals(14 * washed, count(Items.IRON_NUGGET), "nothing is lost");
    }

    @Test
    void secondaryCountIsRequiredAndTaken() {
        place(pos, ModBlocks.MAGNETIZER.get());
        feed(PoweredMachineBlockEntity.CAPACITY);
        hopper().insertItem(MachineCore.PRIMARY, new ItemStack(ModItems.ELECTRICAL_STEEL_INGOT.get(), 2), false);
        hopper().insertItem(MachineCore.SECONDARY, new ItemStack(ModItems.FERRITE_MAGNET.get()), false);
        // With only one magnet beside the steel, the rotor recipe, which needs two, does not run.
        tick(40);
        assertEquals(0, count(ModItems.ROTOR), "the rotor takes two magnets");
        hopper().insertItem(MachineCore.SECONDARY, new ItemStack(ModItems.FERRITE_MAGNET.get(), 2), false);
        // With three magnets, one job takes one steel and two magnets, leaving one of each.
        tick(40);
        assertEquals(1, count(ModItems.ROTOR));
        assertEquals(1, count(ModItems.FERRITE_MAGNET));
        assertEquals(1, count(ModItems.ELECTRICAL_STEEL_INGOT));
    }

    @Test
    void chanceResultsAreRolledPerJob() {
        // A fixed seed makes the chance rolls repeat from run to run.
        level.random.setSeed(1);
        kinetic(ModBlocks.MAGNETIC_SEPARATOR.get(), 256, new ItemStack(Items.SAND, 64));
        // 19 ticks for each of the 64 items at 256 RPM.
        tick(64 * 19);
        assertEquals(0, count(Items.SAND));
        // sand gives concentrate at 15%: about 10 of 64
        int concentrate = count(ModItems.MAGNETITE_CONCENTRATE);
        // 64 jobs × 0.15 is 9.6 on average. The bounds of 1 to 24 allow wide spread.
        assertTrue(concentrate > 0 && concentrate < 25, "got " + concentrate);
        MachineRecipe sand = (MachineRecipe) level.getRecipeManager().byKey(Magnetism.id("magnetic_separation_sand")).orElseThrow().value();
        // Had the recipe's own stack been handed out and merged in an output slot, its count would
        // have grown past 1.
        assertEquals(1, sand.results().get(0).stack().getCount(), "the recipe's own stack is never handed out");
    }
}
