/*
 * Declares every block of the mod in a NeoForge deferred block register under the "magnetism"
 * namespace. For most blocks it also queues a matching item in ModItems.ITEMS. Each public field
 * is set while the class initializes, but only its supplier is stored. The block object itself is
 * created later, when the register attached in register(IEventBus) receives the registry event. A
 * block goes through one of two helpers or straight to BLOCKS.register, and that choice decides
 * whether it gets a plain BlockItem, a MultiblockItem carrying a shape, or no item. Block
 * properties start from a full copy of a vanilla block and then override single values.
 */
package com.quaratec.registry;

import com.quaratec.block.ActiveLightningRodBlock;
import com.quaratec.block.BatteryBlock;
import com.quaratec.block.CableBlock;
import com.quaratec.block.CollectorMagnetBlock;
import com.quaratec.block.CreativeElectromagnetBlock;
import com.quaratec.block.CreativeGeneratorBlock;
import com.quaratec.block.ElectromagnetBlock;
import com.quaratec.block.FerriteMagnetBlock;
import com.quaratec.block.MaglevRailBlock;
import com.quaratec.block.MagneticElevatorBlock;
import com.quaratec.block.MagneticSensorBlock;
import com.quaratec.energy.CableTier;
import com.quaratec.fx.Fx;
import com.quaratec.industrial.IndustrialGeneratorBlock;
import com.quaratec.industrial.IndustrialMotorBlock;
import com.quaratec.kinetics.DynamoBlock;
import com.quaratec.kinetics.ElectricMotorBlock;
import com.quaratec.machine.KineticMachineBlock;
import com.quaratec.machine.MachineLogic;
import com.quaratec.machine.PoweredMachineBlock;
import com.quaratec.multiblock.MultiblockItem;
import com.quaratec.multiblock.MultiblockShape;
import com.quaratec.multiblock.StructureBlock;
import com.quaratec.multiblock.StructureShaftBlock;
import com.quaratec.tesla.TeslaCoilBlock;
import com.quaratec.turbine.WindTurbineBlock;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All mod blocks. Most get a {@code BlockItem} named after the block via
 * {@link #registerWithItem}; multiblock blocks get a {@link MultiblockItem}
 * carrying their build shape. A few blocks are registered without any item.
 */
public class ModBlocks {
    /**
     * This must stay above every block field. Static fields initialize in source order, so a block
     * field declared earlier would call register on a null BLOCKS and class loading would fail.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("magnetism");

    /** A block that gets the standard name-identical BlockItem. */
    private static <T extends Block> DeferredBlock<T> registerWithItem(String name,
                                                                       Supplier<T> block) {
        // The holder comes back at once, but the supplier only runs later, during block
        // registration, so no block object exists yet when this method returns.
        DeferredBlock<T> ret = BLOCKS.register(name, block);
        // Queues a BlockItem whose id equals the block id in the item register. The item resolves
        // its block from the holder only when items are registered.
        ModItems.ITEMS.registerSimpleBlockItem(ret);
        return ret;
    }

    /**
     * A multiblock-core block. Unlike {@code registerWithItem}, the block-item is a
     * {@link MultiblockItem} that knows the block and its shape. The block-item id
     * stays identical to the block id.
     */
    private static <T extends Block> DeferredBlock<T> registerMultiblock(String name,
            MultiblockShape shape, Supplier<T> block) {
        DeferredBlock<T> ret = BLOCKS.register(name, block);
        // ret.get() is read inside the supplier, not here. During class initialization the holder
        // is not bound yet, and the item supplier only runs at item registration, after the blocks
        // are in the registry. Passing the same name keeps the item id equal to the block id.
        ModItems.ITEMS.register(name,
                () -> new MultiblockItem(ret.get(), shape, new Item.Properties()));
        return ret;
    }

    /**
     * ofFullCopy takes every property of the vanilla ore, including hardness, tool requirement and
     * sound, so both ores behave like their iron counterparts.
     */
    public static final DeferredBlock<Block> MAGNETITE_ORE = registerWithItem("magnetite_ore",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_ORE)));

    public static final DeferredBlock<Block> DEEPSLATE_MAGNETITE_ORE =
            registerWithItem("deepslate_magnetite_ore",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_IRON_ORE)));

    /**
     * Only the map colour differs from the copied raw iron block.
     */
    public static final DeferredBlock<Block> RAW_MAGNETITE_BLOCK =
            registerWithItem("raw_magnetite_block",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.RAW_IRON_BLOCK)
                    .mapColor(MapColor.COLOR_BLACK)));

    /**
     * strength(3.5F) replaces both the copied destroy time and the explosion resistance with 3.5.
     */
    public static final DeferredBlock<ElectromagnetBlock> ELECTROMAGNET = registerWithItem("electromagnet",
            () -> new ElectromagnetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_ORANGE)
                    .strength(3.5F)));

    /**
     * Same class as NEODYMIUM_MAGNET_BLOCK. The two differ only in copied base block, map colour
     * and the trailing field strength (FERRITE_FIELD here, NEODYMIUM_FIELD there).
     */
    public static final DeferredBlock<FerriteMagnetBlock> FERRITE_MAGNET_BLOCK =
            registerWithItem("ferrite_magnet_block",
            () -> new FerriteMagnetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_TILES)
                    .mapColor(MapColor.COLOR_GRAY), FerriteMagnetBlock.FERRITE_FIELD));

    public static final DeferredBlock<FerriteMagnetBlock> NEODYMIUM_MAGNET_BLOCK =
            registerWithItem("neodymium_magnet_block",
            () -> new FerriteMagnetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.METAL), FerriteMagnetBlock.NEODYMIUM_FIELD));

    /**
     * Copying bedrock carries over its negative destroy time, so the block cannot be broken in
     * survival. The same holds for the creative generator below.
     */
    public static final DeferredBlock<CreativeElectromagnetBlock> CREATIVE_ELECTROMAGNET =
            registerWithItem("creative_electromagnet",
            () -> new CreativeElectromagnetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK)
                    .mapColor(MapColor.COLOR_PURPLE)));

    // ── energy ──
    public static final DeferredBlock<DynamoBlock> DYNAMO = registerWithItem("dynamo",
            () -> new DynamoBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_ORANGE).noOcclusion()));

    /**
     * As with the dynamo, noOcclusion stops the block from hiding the faces of neighbours it
     * touches.
     */
    public static final DeferredBlock<ElectricMotorBlock> ELECTRIC_MOTOR =
            registerWithItem("electric_motor",
            () -> new ElectricMotorBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_LIGHT_BLUE).noOcclusion()));

    /**
     * The block is handed CableTier.COPPER, and strength(0.5F) makes it much quicker to break than
     * the copied copper block.
     */
    public static final DeferredBlock<CableBlock> COPPER_CABLE = registerWithItem("copper_cable",
            () -> new CableBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.COPPER_BLOCK)
                    .strength(0.5F).noOcclusion(), CableTier.COPPER));

    /**
     * This goes straight to BLOCKS.register, so no item is created here. The battery item that the
     * creative tab lists is ModItems.BATTERY.
     */
    public static final DeferredBlock<BatteryBlock> BATTERY = BLOCKS.register("battery",
            () -> new BatteryBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_GRAY)));

    public static final DeferredBlock<CreativeGeneratorBlock> CREATIVE_GENERATOR =
            registerWithItem("creative_generator",
            () -> new CreativeGeneratorBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK)
                    .mapColor(MapColor.COLOR_PURPLE)));

    // ── kinetic machines ──
    public static final DeferredBlock<KineticMachineBlock> COIL_WINDER =
            registerWithItem("coil_winder",
            () -> new KineticMachineBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_ORANGE).noOcclusion(),
                    MachineLogic.recipes(ModRecipes.COIL_WINDING),
                    4.0, SoundEvents.CHAIN_PLACE,
                    ModSounds.COIL_WINDING, Fx.COPPER_DUST));

    /**
     * The recipe logic is chained with orElse to separatedWashing(150), giving the block one
     * combined MachineLogic. The induction furnace below chains smelting(4) in the same way.
     */
    public static final DeferredBlock<KineticMachineBlock> MAGNETIC_SEPARATOR =
            registerWithItem("magnetic_separator",
            () -> new KineticMachineBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_GRAY).noOcclusion(),
                    MachineLogic.recipes(ModRecipes.MAGNETIC_SEPARATION)
                            .orElse(MachineLogic.separatedWashing(150)),
                    6.0, SoundEvents.GRAVEL_BREAK,
                    ModSounds.SEPARATOR_RATTLE, ParticleTypes.SPLASH));

    // ── powered machines ──
    public static final DeferredBlock<PoweredMachineBlock> MAGNETIZER =
            registerWithItem("magnetizer",
            () -> new PoweredMachineBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_RED),
                    MachineLogic.recipes(ModRecipes.MAGNETIZING),
                    60, SoundEvents.AMETHYST_BLOCK_CHIME,
                    ParticleTypes.ELECTRIC_SPARK));

    /**
     * The light function reads the block state each time it is asked: an ACTIVE furnace emits
     * level 10 and an idle one emits 0. The block's state definition must include
     * PoweredMachineBlock.ACTIVE, or getValue throws.
     */
    public static final DeferredBlock<PoweredMachineBlock> INDUCTION_FURNACE =
            registerWithItem("induction_furnace",
            () -> new PoweredMachineBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_ORANGE)
                    .lightLevel(s -> s.getValue(PoweredMachineBlock.ACTIVE) ? 10 : 0),
                    MachineLogic.recipes(ModRecipes.INDUCTION_ALLOYING)
                            .orElse(MachineLogic.smelting(4)),
                    40, SoundEvents.BLASTFURNACE_FIRE_CRACKLE,
                    ParticleTypes.SMALL_FLAME));

    /**
     * Copies every property of the vanilla powered rail, with no overrides.
     */
    public static final DeferredBlock<MaglevRailBlock> MAGLEV_RAIL =
            registerWithItem("maglev_rail",
            () -> new MaglevRailBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POWERED_RAIL)));

    public static final DeferredBlock<CollectorMagnetBlock> COLLECTOR_MAGNET =
            registerWithItem("collector_magnet",
            () -> new CollectorMagnetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_YELLOW)));

    public static final DeferredBlock<ActiveLightningRodBlock> ACTIVE_LIGHTNING_ROD =
            registerWithItem("active_lightning_rod",
            () -> new ActiveLightningRodBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_ORANGE).noOcclusion()));

    /**
     * Glows at level 7 while the elevator's own ACTIVE property is true and at 0 otherwise.
     */
    public static final DeferredBlock<MagneticElevatorBlock> MAGNETIC_ELEVATOR =
            registerWithItem("magnetic_elevator",
            () -> new MagneticElevatorBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_LIGHT_BLUE)
                    .lightLevel(state -> state.getValue(MagneticElevatorBlock.ACTIVE) ? 7 : 0)));

    /**
     * strength(1.5F) sets destroy time and explosion resistance to 1.5, and noOcclusion leaves
     * neighbour faces visible.
     */
    public static final DeferredBlock<MagneticSensorBlock> MAGNETIC_SENSOR =
            registerWithItem("magnetic_sensor",
            () -> new MagneticSensorBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .strength(1.5F).noOcclusion()));

    /** No block item and no loot table. */
    public static final DeferredBlock<Block> FLOATING_PLATFORM =
            BLOCKS.register("floating_platform",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .noOcclusion().noLootTable()));

    /** Scaffolding for a multi-block machine; drops nothing. */
    public static final DeferredBlock<StructureBlock> STRUCTURE =
            BLOCKS.register("structure",
            () -> new StructureBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .noOcclusion().noLootTable()));

    /** Scaffolding shaft; drops nothing. */
    public static final DeferredBlock<StructureShaftBlock> STRUCTURE_SHAFT =
            BLOCKS.register("structure_shaft",
            () -> new StructureShaftBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .noOcclusion().noLootTable()));

    // ── multiblocks, each with a MultiblockItem carrying its shape ──
    public static final DeferredBlock<IndustrialGeneratorBlock> INDUSTRIAL_GENERATOR =
            registerMultiblock("industrial_generator", MultiblockShape.CUBE_3,
            () -> new IndustrialGeneratorBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_ORANGE).noOcclusion()));

    /**
     * Uses the same CUBE_3 shape as the generator, so its MultiblockItem carries the same shape.
     */
    public static final DeferredBlock<IndustrialMotorBlock> INDUSTRIAL_MOTOR =
            registerMultiblock("industrial_motor", MultiblockShape.CUBE_3,
            () -> new IndustrialMotorBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.COLOR_LIGHT_BLUE).noOcclusion()));

    /**
     * lightLevel ignores the state and always returns 4, so the coil glows in every state.
     */
    public static final DeferredBlock<TeslaCoilBlock> TESLA_COIL =
            registerMultiblock("tesla_coil", MultiblockShape.TOWER_3,
            () -> new TeslaCoilBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .noOcclusion().lightLevel(s -> 4)));

    /**
     * Shares the TOWER_3 shape with the tesla coil.
     */
    public static final DeferredBlock<WindTurbineBlock> WIND_TURBINE =
            registerMultiblock("wind_turbine", MultiblockShape.TOWER_3,
            () -> new WindTurbineBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.SNOW).noOcclusion()));

    /**
     * Call this with the mod event bus during mod construction so the register receives the block
     * registry event. Items added by the helpers go to ModItems.ITEMS, which this call does not
     * attach.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
