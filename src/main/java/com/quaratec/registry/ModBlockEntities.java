/*
 * Registers the mod's block entity types under the "magnetism" namespace through one deferred
 * register, then attaches energy and item-handler capabilities to those types and to two items
 * when the mod bus fires the capability event. A single call to register wires both steps onto the
 * mod event bus. Machine types answer lookups from their own accessors, multiblock controllers
 * answer with structure-wide energy, and structure part blocks forward lookups to the controller
 * they point at. Each type's supplier calls get() on ModBlocks holders, so it relies on blocks
 * being registered before block entity types are built.
 */
package com.quaratec.registry;

import com.quaratec.block.ActiveLightningRodBlockEntity;
import com.quaratec.block.BatteryBlockEntity;
import com.quaratec.block.CableBlockEntity;
import com.quaratec.block.CollectorMagnetBlockEntity;
import com.quaratec.block.CreativeGeneratorBlock;
import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.block.MagneticElevatorBlockEntity;
import com.quaratec.industrial.IndustrialGeneratorBlockEntity;
import com.quaratec.industrial.IndustrialMotorBlockEntity;
import com.quaratec.item.RailgunItem;
import com.quaratec.kinetics.DynamoBlockEntity;
import com.quaratec.kinetics.ElectricMotorBlockEntity;
import com.quaratec.machine.KineticMachineBlockEntity;
import com.quaratec.machine.PoweredMachineBlockEntity;
import com.quaratec.multiblock.EnergyPort;
import com.quaratec.multiblock.StructureBlock;
import com.quaratec.multiblock.StructurePart;
import com.quaratec.multiblock.StructureShaftBlock;
import com.quaratec.tesla.TeslaCoilBlockEntity;
import com.quaratec.turbine.WindTurbineBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.ComponentEnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Block entities registered together with their inventory/energy capabilities. */
public class ModBlockEntities {
    /**
     * Every entry below gets its id under this namespace, so the "dynamo" entry becomes
     * magnetism:dynamo.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "magnetism");

    /**
     * Four magnet blocks share this one type, so a MagnetBlockEntity can exist at any of them. The
     * single item-handler registration for MAGNET below covers all four. build(null) supplies no
     * data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MagnetBlockEntity>> MAGNET =
            BLOCK_ENTITIES.register("magnet", () -> BlockEntityType.Builder.of(MagnetBlockEntity::new,
                    ModBlocks.ELECTROMAGNET.get(), ModBlocks.FERRITE_MAGNET_BLOCK.get(),
                    ModBlocks.NEODYMIUM_MAGNET_BLOCK.get(), ModBlocks.CREATIVE_ELECTROMAGNET.get()).build(null));

    /**
     * This constructor takes the type as an argument, so the factory reads DYNAMO back through its
     * own holder. That is not circular, because the lambda only runs when a block entity is
     * created, after the holder is bound.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DynamoBlockEntity>> DYNAMO =
            BLOCK_ENTITIES.register("dynamo", () -> BlockEntityType.Builder.of((pos, state) ->
                    new DynamoBlockEntity(ModBlockEntities.DYNAMO.get(), pos, state), ModBlocks.DYNAMO.get()).build(null));

    /**
     * This uses the same self-referencing factory as DYNAMO, passing ELECTRIC_MOTOR's own type
     * into the constructor.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ElectricMotorBlockEntity>> ELECTRIC_MOTOR =
            BLOCK_ENTITIES.register("electric_motor", () -> BlockEntityType.Builder.of((pos, state) ->
                    new ElectricMotorBlockEntity(ModBlockEntities.ELECTRIC_MOTOR.get(), pos, state), ModBlocks.ELECTRIC_MOTOR.get()).build(null));

    /**
     * Only the copper cable block may host a CableBlockEntity; placing one on any other block
     * fails the type's valid-block check.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CableBlockEntity>> CABLE =
            BLOCK_ENTITIES.register("cable", () -> BlockEntityType.Builder.of(CableBlockEntity::new,
                    ModBlocks.COPPER_CABLE.get()).build(null));

    /**
     * The placed battery's CAPACITY and MAX_IO constants are reused below for the battery item's
     * energy storage.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BatteryBlockEntity>> BATTERY =
            BLOCK_ENTITIES.register("battery", () -> BlockEntityType.Builder.of(BatteryBlockEntity::new,
                    ModBlocks.BATTERY.get()).build(null));

    /**
     * The block entity class is nested inside the block class, and its two-argument constructor is
     * used directly.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CreativeGeneratorBlock.CreativeGeneratorBlockEntity>> CREATIVE_GENERATOR =
            BLOCK_ENTITIES.register("creative_generator", () -> BlockEntityType.Builder.of(CreativeGeneratorBlock.CreativeGeneratorBlockEntity::new,
                    ModBlocks.CREATIVE_GENERATOR.get()).build(null));

    /**
     * The coil winder and the magnetic separator share this type, so the one KINETIC_MACHINE
     * item-handler registration serves both.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KineticMachineBlockEntity>> KINETIC_MACHINE =
            BLOCK_ENTITIES.register("kinetic_machine", () -> BlockEntityType.Builder.of((pos, state) ->
                    new KineticMachineBlockEntity(ModBlockEntities.KINETIC_MACHINE.get(), pos, state),
                    ModBlocks.COIL_WINDER.get(), ModBlocks.MAGNETIC_SEPARATOR.get()).build(null));

    /**
     * The magnetizer and the induction furnace share this type, and they receive both an energy
     * and an item-handler capability below.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PoweredMachineBlockEntity>> POWERED_MACHINE =
            BLOCK_ENTITIES.register("powered_machine", () -> BlockEntityType.Builder.of(PoweredMachineBlockEntity::new,
                    ModBlocks.MAGNETIZER.get(), ModBlocks.INDUCTION_FURNACE.get()).build(null));

    /**
     * The types of structure part blocks (this one and STRUCTURE_SHAFT) are the ones wired to
     * controllerEnergy below rather than to energy of their own.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StructureBlock.StructureBlockEntity>> STRUCTURE =
            BLOCK_ENTITIES.register("structure", () -> BlockEntityType.Builder.of(StructureBlock.StructureBlockEntity::new,
                    ModBlocks.STRUCTURE.get()).build(null));

    /**
     * The shaft part uses the explicit-type constructor, so it follows the same self-referencing
     * pattern as DYNAMO.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StructureShaftBlock.StructureShaftBlockEntity>> STRUCTURE_SHAFT =
            BLOCK_ENTITIES.register("structure_shaft", () -> BlockEntityType.Builder.of((pos, state) ->
                    new StructureShaftBlock.StructureShaftBlockEntity(ModBlockEntities.STRUCTURE_SHAFT.get(), pos, state), ModBlocks.STRUCTURE_SHAFT.get()).build(null));

    /**
     * This is a multiblock controller; its capability reports structureEnergy instead of a
     * per-block buffer.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IndustrialGeneratorBlockEntity>> INDUSTRIAL_GENERATOR =
            BLOCK_ENTITIES.register("industrial_generator", () -> BlockEntityType.Builder.of((pos, state) ->
                    new IndustrialGeneratorBlockEntity(ModBlockEntities.INDUSTRIAL_GENERATOR.get(), pos, state), ModBlocks.INDUSTRIAL_GENERATOR.get()).build(null));

    /**
     * This is a multiblock controller registered the same way as INDUSTRIAL_GENERATOR.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IndustrialMotorBlockEntity>> INDUSTRIAL_MOTOR =
            BLOCK_ENTITIES.register("industrial_motor", () -> BlockEntityType.Builder.of((pos, state) ->
                    new IndustrialMotorBlockEntity(ModBlockEntities.INDUSTRIAL_MOTOR.get(), pos, state), ModBlocks.INDUSTRIAL_MOTOR.get()).build(null));

    /**
     * This type's energy lookups go through structureEnergy, like the industrial controllers.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TeslaCoilBlockEntity>> TESLA_COIL =
            BLOCK_ENTITIES.register("tesla_coil", () -> BlockEntityType.Builder.of(TeslaCoilBlockEntity::new,
                    ModBlocks.TESLA_COIL.get()).build(null));

    /**
     * This type's energy lookups also go through structureEnergy.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WindTurbineBlockEntity>> WIND_TURBINE =
            BLOCK_ENTITIES.register("wind_turbine", () -> BlockEntityType.Builder.of(WindTurbineBlockEntity::new,
                    ModBlocks.WIND_TURBINE.get()).build(null));

    /**
     * The shown capability code registers nothing for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CollectorMagnetBlockEntity>> COLLECTOR_MAGNET =
            BLOCK_ENTITIES.register("collector_magnet", () -> BlockEntityType.Builder.of(CollectorMagnetBlockEntity::new,
                    ModBlocks.COLLECTOR_MAGNET.get()).build(null));

    /**
     * The shown code registers only a block energy capability for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ActiveLightningRodBlockEntity>> ACTIVE_LIGHTNING_ROD =
            BLOCK_ENTITIES.register("active_lightning_rod", () -> BlockEntityType.Builder.of(ActiveLightningRodBlockEntity::new,
                    ModBlocks.ACTIVE_LIGHTNING_ROD.get()).build(null));

    /**
     * The shown code registers only a block energy capability for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MagneticElevatorBlockEntity>> MAGNETIC_ELEVATOR =
            BLOCK_ENTITIES.register("magnetic_elevator", () -> BlockEntityType.Builder.of(MagneticElevatorBlockEntity::new,
                    ModBlocks.MAGNETIC_ELEVATOR.get()).build(null));

    /**
     * Call this once with the mod event bus during mod construction; registering on another bus,
     * or after registry events have fired, leaves every holder unbound.
     */
    public static void register(IEventBus modEventBus) {
        // This subscribes the deferred register so each supplier above runs during the block
        // entity type registry event.
        BLOCK_ENTITIES.register(modEventBus);
        // The capability handler calls get() on the holders, which is valid because
        // RegisterCapabilitiesEvent fires after registration has bound them.
        modEventBus.addListener(ModBlockEntities::registerCapabilities);
    }

    /**
     * Expose a structure part's energy as a {@link IEnergyStorage} so the
     * generic {@code EnergyStorage.BLOCK} lookup resolves to the controller's
     * energy port. Returns null when the part has no loaded controller.
     */
    private static IEnergyStorage controllerEnergy(BlockEntity part, Direction side) {
        // All four checks must pass: the part implements StructurePart, it knows a controller
        // position, it sits in a level, and the block entity found at that position is an
        // EnergyPort. For example, a part whose controller position now holds air or a non-port
        // block entity fails the instanceof test.
        if (part instanceof StructurePart s && s.controller() != null && part.getLevel() != null
                && part.getLevel().getBlockEntity(s.controller()) instanceof EnergyPort port) {
            // The side being queried on the part is forwarded unchanged, so the controller decides
            // per face.
            return port.structureEnergy(side);
        }
        // Returning null tells the lookup there is no energy capability on this part, and adjacent
        // cables treat it as unconnected.
        return null;
    }

    /**
     * Each provider runs on every lookup with the concrete block entity type and the queried side,
     * which may be null. Some providers ignore the side, so every face returns the same handler.
     */
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The dynamo's energy(side) can itself choose which faces expose storage.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, DYNAMO.get(),
                (be, side) -> be.energy(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ELECTRIC_MOTOR.get(),
                (be, side) -> be.energy(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, CABLE.get(),
                (be, side) -> be.energy(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, BATTERY.get(),
                (be, side) -> be.energy(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, POWERED_MACHINE.get(),
                (be, side) -> be.energy(side));

        // The lightning rod and the elevator expose their own per-side energy, just like the
        // machines above.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ACTIVE_LIGHTNING_ROD.get(),
                (be, side) -> be.energy(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, MAGNETIC_ELEVATOR.get(),
                (be, side) -> be.energy(side));

        // Multiblock controllers expose their structure's energy.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, INDUSTRIAL_GENERATOR.get(),
                (be, side) -> be.structureEnergy(side));
        // This is wired the same as the generator, so callers on any side reach the shared
        // structure energy.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, INDUSTRIAL_MOTOR.get(),
                (be, side) -> be.structureEnergy(side));
        // The tesla coil is treated as a multiblock controller.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, TESLA_COIL.get(),
                (be, side) -> be.structureEnergy(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, WIND_TURBINE.get(),
                (be, side) -> be.structureEnergy(side));
        // Structure parts relay energy lookups to their controller.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, STRUCTURE.get(),
                (be, side) -> controllerEnergy(be, side));
        // The shaft parts forward to their controller exactly as the plain structure parts do.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, STRUCTURE_SHAFT.get(),
                (be, side) -> controllerEnergy(be, side));

        // Portables carry FE as an item component. The railgun can be charged but not drained.
        event.registerItem(Capabilities.EnergyStorage.ITEM,
                (stack, ctx) -> new ComponentEnergyStorage(stack, ModDataComponents.ENERGY.get(),
                        RailgunItem.CAPACITY, 4096, 0),
                ModItems.RAILGUN.get());
        // This four-argument form applies MAX_IO as both the receive and extract limit, so the
        // battery item charges and discharges at the same rate. This differs from the railgun
        // above, which has 4096 in and 0 out.
        event.registerItem(Capabilities.EnergyStorage.ITEM,
                (stack, ctx) -> new ComponentEnergyStorage(stack, ModDataComponents.ENERGY.get(),
                        BatteryBlockEntity.CAPACITY, BatteryBlockEntity.MAX_IO),
                ModItems.BATTERY.get());

        // Magnet block: automation extracts its buffered output.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, MAGNET.get(),
                (be, side) -> be.output());
        // Automation sees core().automation() rather than the full inventory, and the side is
        // ignored.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, KINETIC_MACHINE.get(),
                (be, side) -> be.core().automation());
        // Powered machines get the same automation view, and their energy capability is registered
        // separately above.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, POWERED_MACHINE.get(),
                (be, side) -> be.core().automation());

        // The creative generator is an unlimited FE source.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, CREATIVE_GENERATOR.get(),
                (be, side) -> CreativeGeneratorBlock.INFINITE);
    }
}
