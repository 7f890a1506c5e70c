/*
 * Client-only setup for the same mod id. The constructor runs when the client mod is built,
 * earlier than any setup event. The static handlers, found through @EventBusSubscriber, then
 * register the battery item property, tooltips, Flywheel visuals, menu screens and renderers. The
 * dynamo, electric motor, kinetic machine and both industrial blocks each get a Flywheel visual
 * and a block entity renderer. The renderer only draws them while the visual is not active. The
 * tesla coil, cable and wind turbine get only renderers.
 */
package com.quaratec;

import com.quaratec.client.CableRenderer;
import com.quaratec.client.FloatingPlatformRenderer;
import com.quaratec.client.HandMagnetScreen;
import com.quaratec.client.MagnetScreen;
import com.quaratec.client.ModPartialModels;
import com.quaratec.compat.ponder.MagnetismPonderPlugin;
import com.quaratec.industrial.LargeKineticBlock;
import com.quaratec.industrial.LargeRotorRenderer;
import com.quaratec.item.BatteryItem;
import com.quaratec.kinetics.ShaftHalfRenderer;
import com.quaratec.registry.ModBlockEntities;
import com.quaratec.registry.ModEntities;
import com.quaratec.registry.ModItems;
import com.quaratec.registry.ModMenus;
import com.quaratec.tesla.TeslaCoilRenderer;
import com.quaratec.turbine.WindTurbineRenderer;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.OrientedRotatingVisual;
import com.simibubi.create.foundation.item.ItemDescription;
import com.simibubi.create.foundation.item.TooltipModifier;

import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import net.createmod.catnip.lang.FontHelper;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Client-side setup for Magnetism. */
@Mod(value = Magnetism.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(value = Dist.CLIENT, modid = Magnetism.MODID)
public class MagnetismClient {

    /**
     * Partial models and the Ponder plugin are set up here, before any of the handlers below runs.
     */
    public MagnetismClient() {
        ModPartialModels.init();
        PonderIndex
                .addPlugin(new MagnetismPonderPlugin());
    }

    /**
     * Setup events run in parallel across mods, so each write into a shared registry (item
     * properties, tooltip modifiers) is wrapped in enqueueWork, which defers it to the main
     * thread.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Expose the battery's fill fraction as the "charge" item property.
        event.enqueueWork(() -> ItemProperties.register(ModItems.BATTERY.get(),
                Magnetism.id("charge"),
                (stack, level, entity, seed) -> BatteryItem.fillFraction(stack)));

        // Give every Magnetism item a Create-style item description tooltip.
        event.enqueueWork(() -> ModItems.ITEMS.getEntries().forEach(entry -> TooltipModifier.REGISTRY
                .register(entry.get(), new ItemDescription.Modifier(entry.get(), FontHelper.Palette.STANDARD_CREATE))));

        // Flywheel visuals for the rotating parts; the block entity renderers are skipped while these are active.
        SimpleBlockEntityVisualizer.builder(ModBlockEntities.DYNAMO.get())
                .factory(OrientedRotatingVisual.of(AllPartialModels.SHAFT_HALF))
                .skipVanillaRender(be -> true).apply();
        // Same half-shaft visual as the dynamo; only the block entity type differs.
        SimpleBlockEntityVisualizer.builder(ModBlockEntities.ELECTRIC_MOTOR.get())
                .factory(OrientedRotatingVisual.of(AllPartialModels.SHAFT_HALF))
                .skipVanillaRender(be -> true).apply();
        // The rotor model is chosen from the block state and is modelled facing SOUTH. It is then
        // turned to the block's FACING, so a machine facing EAST shows the rotor a quarter turn
        // from its modelled direction.
        SimpleBlockEntityVisualizer.builder(ModBlockEntities.KINETIC_MACHINE.get())
                .factory((ctx, be, pt) -> new OrientedRotatingVisual(ctx, be, pt,
                        Direction.SOUTH, be.getBlockState().getValue(DirectionalKineticBlock.FACING),
                        Models.partial(ModPartialModels.machineRotor(be.getBlockState()))))
                .skipVanillaRender(be -> true).apply();
        // Both industrial blocks share one rotor model and orientation rule, so they go through
        // the same helper.
        largeRotorVisual(ModBlockEntities.INDUSTRIAL_GENERATOR.get());
        largeRotorVisual(ModBlockEntities.INDUSTRIAL_MOTOR.get());
    }

    /** Registers the rotor visual of a large kinetic block, oriented by its horizontal facing. */
    private static <T extends KineticBlockEntity> void largeRotorVisual(
            BlockEntityType<T> type) {
        // The block state must carry HORIZONTAL_FACING: getValue throws for a state without that
        // property. The SOUTH-modelled rotor is turned to that facing.
        SimpleBlockEntityVisualizer.builder(type)
                .factory((ctx, be, pt) -> new OrientedRotatingVisual(ctx, be, pt, Direction.SOUTH,
                        be.getBlockState().getValue(LargeKineticBlock.HORIZONTAL_FACING),
                        Models.partial(ModPartialModels.INDUSTRIAL_ROTOR)))
                .skipVanillaRender(be -> true).apply();
    }

    /**
     * Links each menu type to the screen constructor used when that menu opens on the client.
     */
    @SubscribeEvent
    static void registerScreens(RegisterMenuScreensEvent event) {
        // Both magnet menus need a screen here, or opening them on the client shows nothing.
        event.register(ModMenus.MAGNET.get(), MagnetScreen::new);
        event.register(ModMenus.HAND_MAGNET.get(), HandMagnetScreen::new);
    }

    /**
     * The block entity renderers draw the blocks whenever their Flywheel visual is not in use. The
     * floating platform is an entity and uses an entity renderer instead.
     */
    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // One half-shaft renderer class serves the dynamo, the motor and the kinetic machine.
        event.registerBlockEntityRenderer(ModBlockEntities.DYNAMO.get(), ShaftHalfRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ELECTRIC_MOTOR.get(), ShaftHalfRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.KINETIC_MACHINE.get(), ShaftHalfRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.INDUSTRIAL_GENERATOR.get(), LargeRotorRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.INDUSTRIAL_MOTOR.get(), LargeRotorRenderer::new);
        // The tesla coil, cable and wind turbine have no Flywheel visual in onClientSetup, so
        // their renderers draw them in every case.
        event.registerBlockEntityRenderer(ModBlockEntities.TESLA_COIL.get(), TeslaCoilRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.CABLE.get(), CableRenderer::new);
        event.registerEntityRenderer(ModEntities.FLOATING_PLATFORM.get(), FloatingPlatformRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.WIND_TURBINE.get(), WindTurbineRenderer::new);
    }
}
