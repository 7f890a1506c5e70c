/*
 * Entry point of the mod. The constructor registers the server config and each content registry on
 * the mod event bus. It then adds two listeners: common setup on the mod bus, and entity-join on
 * the game bus. The game-bus listener hands lightning bolts that enter a server level to the
 * lightning rod code. Common setup runs after registration has finished, so it can resolve block
 * holders and tell Create's stress system how much rotation each block consumes or supplies. id()
 * builds resource locations in the mod's namespace for the rest of the code.
 */
package com.quaratec;

import com.quaratec.block.ActiveLightningRodBlockEntity;
import com.quaratec.industrial.IndustrialGeneratorBlock;
import com.quaratec.kinetics.DynamoBlock;
import com.quaratec.kinetics.ElectricMotorBlock;
import com.quaratec.machine.KineticMachineBlock;
import com.quaratec.registry.ModBlockEntities;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModCreativeTabs;
import com.quaratec.registry.ModDataComponents;
import com.quaratec.registry.ModEntities;
import com.quaratec.registry.ModItems;
import com.quaratec.registry.ModMenus;
import com.quaratec.registry.ModRecipes;
import com.quaratec.registry.ModSounds;
import com.mojang.logging.LogUtils;
import com.simibubi.create.api.stress.BlockStressValues;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LightningBolt;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.slf4j.Logger;

/** Magnetism — a magnetic-science mod, written to run alongside Create. */
@Mod(Magnetism.MODID)
public class Magnetism {

    public static final String MODID = "magnetism";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Magnetism(IEventBus modEventBus, ModContainer modContainer) {
        // A SERVER config is loaded per world, so before that load the MagnetismConfig getters
        // return their hard-coded defaults.
        modContainer.registerConfig(ModConfig.Type.SERVER, MagnetismConfig.SPEC);

        ModSounds.SOUNDS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModRecipes.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        // The block holders only resolve once registration is done, so the .get() calls on them
        // are made in commonSetup rather than here in the constructor.
        modEventBus.addListener(this::commonSetup);
        // Every bolt joining a server level may be steered onto an active lightning rod.
        NeoForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, event -> {
            // The pattern match skips client levels and any non-bolt entity, so onLightning only
            // ever sees server-side bolts, already typed as ServerLevel.
            if (event.getEntity() instanceof LightningBolt bolt && event.getLevel() instanceof ServerLevel level) {
                ActiveLightningRodBlockEntity.onLightning(level, bolt);
            }
        });
    }

    /**
     * Each registration hands Create a supplier, so Create reads the value when it asks for it
     * rather than when this method runs.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // Register Create stress values: the dynamo consumes rotation, the electric motor supplies it.
        BlockStressValues.IMPACTS.register(ModBlocks.DYNAMO.get(), () -> DynamoBlock.STRESS_IMPACT);
        // Create multiplies capacity and impact by the shaft speed: a motor with capacity c
        // running at MAX_SPEED supplies c × MAX_SPEED stress units.
        BlockStressValues.CAPACITIES.register(ModBlocks.ELECTRIC_MOTOR.get(), () -> ElectricMotorBlock.STRESS_CAPACITY);
        BlockStressValues.RPM.register(ModBlocks.ELECTRIC_MOTOR.get(),
                new BlockStressValues.GeneratedRpm(ElectricMotorBlock.MAX_SPEED, true));

        // Every Create-powered machine is a kinetic load.
        for (KineticMachineBlock machine : new KineticMachineBlock[]{
                ModBlocks.COIL_WINDER.get(),
                ModBlocks.MAGNETIC_SEPARATOR.get()
        }) {
            // The method reference is bound to each machine instance, so each of the two machines
            // reports its own impact through its own stressImpact().
            BlockStressValues.IMPACTS.register(machine, machine::stressImpact);
        }

        // The industrial generator consumes rotation; the industrial motor supplies it.
        BlockStressValues.IMPACTS.register(ModBlocks.INDUSTRIAL_GENERATOR.get(), () -> IndustrialGeneratorBlock.STRESS_IMPACT);
        // At the 256 RPM registered just below, this capacity of 64 per RPM gives 64 × 256 =
        // 16,384 stress units for the network.
        BlockStressValues.CAPACITIES.register(ModBlocks.INDUSTRIAL_MOTOR.get(), () -> 64.0);
        BlockStressValues.RPM.register(ModBlocks.INDUSTRIAL_MOTOR.get(),
                new BlockStressValues.GeneratedRpm(256, true));

        LOGGER.info("Magnetism loaded alongside Create");
    }

    /** Convenience for building resource locations in the mod's namespace. */
    public static ResourceLocation id(String path) {
        // For example, id("charge") gives magnetism:charge.
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
