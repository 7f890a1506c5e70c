/*
 * Checks the client side: block-entity renderers drawn into a recording buffer source and judged
 * by vertex counts per render type, model transforms and Flywheel visuals, an entity renderer, an
 * item property, the magnet screen's texts and Create goggle tooltips. render sets the animation
 * tick and clears the recorded builders before each draw, so each count covers one draw only.
 * lastModel reads the most recent entry of SuperByteBuffer.RENDERED, and goggles collects a block
 * entity's tooltip lines as plain trimmed strings.
 */
package com.quaratec.client;

import static com.simibubi.create.content.kinetics.base.DirectionalKineticBlock.FACING;
import static com.simibubi.create.content.kinetics.base.HorizontalKineticBlock.HORIZONTAL_FACING;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.quaratec.GameTest;
import com.quaratec.Magnetism;
import com.quaratec.MagnetismConfig;
import com.quaratec.block.AbstractMagnetBlock;
import com.quaratec.block.CableBlock;
import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.entity.FloatingPlatformEntity;
import com.quaratec.item.FieldMeterItem;
import com.quaratec.industrial.IndustrialMotorBlockEntity;
import com.quaratec.machine.KineticMachineBlockEntity;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModDataComponents;
import com.quaratec.registry.ModEntities;
import com.quaratec.registry.ModItems;
import com.quaratec.tesla.TeslaCoilBlockEntity;
import com.quaratec.turbine.WindTurbineBlockEntity;
import com.quaratec.energy.Energy;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.OrientedRotatingVisual;

import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.DoubleStream;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {

    /**
     * One buffer source is shared by every draw in a test; render clears it each time.
     */
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();

    /** Renders the block entity at pos afresh at the given animation tick, through its registered renderer. */
    private <T extends BlockEntity> void render(BlockPos pos, int ticks) {
        // Fixing the animation tick makes time-based animation repeatable, since the same tick
        // gives the same geometry.
        AnimationTickHolder.set(ticks, 0);
        // Without this clear, the vertices of earlier draws would add to the next count.
        buffers.builders.clear();
        T be = be(pos);
        // Draws at partial tick 0 with a fresh pose stack and zero light and overlay.
        BlockEntityRenderers.rendererFor(be).render(be, 0, new PoseStack(), buffers, 0, 0);
    }

    private int arcs() {
        return buffers.vertexCount(RenderType.lightning());
    }

    private SuperByteBuffer lastModel() {
        // Takes the last model drawn; on an empty list, get(-1) throws IndexOutOfBoundsException.
        return SuperByteBuffer.RENDERED.get(SuperByteBuffer.RENDERED.size() - 1);
    }

    private void feed(BlockPos pos, int fe) {
        // Charges a block through its down-face energy capability.
        level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, DOWN).receiveEnergy(fe, false);
    }

    @Test
    void j40TeslaCoilArcs() {
        BlockPos coil = new BlockPos(0, 0, 0);
        // A second coil 30 blocks away is never fed, so it must draw no arcs at all.
        BlockPos empty = new BlockPos(30, 0, 0);
        place(coil, ModBlocks.TESLA_COIL.get());
        place(empty, ModBlocks.TESLA_COIL.get());
        // Enough energy for five discharges.
        feed(coil, 5 * TeslaCoilBlockEntity.ZAP_COST);
        place(new BlockPos(3, -1, 0), ModBlocks.RAW_MAGNETITE_BLOCK.get());
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(3.5, 0, 0.5);
        level.addFreshEntity(zombie);
        tick(10);
        // The discharge aims at the centre of the zombie's bounding box.
        assertEquals(zombie.getBoundingBox().getCenter(), this.<TeslaCoilBlockEntity>be(coil).arcTarget());
        render(coil, 10);
        // each arc segment is 3 double-sided quads (24 vertices): a 12-segment discharge and two 5-segment idle arcs
        assertEquals((12 + 2 * 5) * 24, arcs());
        tick(6);
        render(coil, 16);
        // Six ticks later the discharge has ended, leaving only the two idle arcs: 2 × 5 × 24 =
        // 240 vertices, against 22 × 24 = 528 before.
        assertEquals(2 * 5 * 24, arcs());
        render(empty, 16);
        assertEquals(0, arcs());
    }

    @Test
    void j40CableArcsOnEnergizedCablesOnly() {
        BlockPos lit = new BlockPos(0, 0, 0);
        BlockPos unlit = new BlockPos(5, 0, 0);
        place(unlit, ModBlocks.COPPER_CABLE.get());
        place(lit, ModBlocks.COPPER_CABLE.get());
        // A generator on one side and a battery on the other carry energy through the lit cable;
        // the cable at x = 5 touches neither.
        place(new BlockPos(-1, 0, 0), ModBlocks.CREATIVE_GENERATOR.get());
        place(new BlockPos(1, 0, 0), ModBlocks.BATTERY.get());
        tick(20);
        assertTrue(level.getBlockState(lit).getValue(CableBlock.ENERGIZED));
        Set<Integer> counts = new HashSet<>();
        // Samples 400 beats (0, 2, … 798) so that every arc pattern shows up.
        for (int beat = 0; beat < 800; beat += 2) {
            render(unlit, beat);
            // The unlit cable draws no vertices at all.
            assertEquals(0, buffers.vertexCount(null));
            render(lit, beat);
            counts.add(arcs());
        }
        // nothing, one or two 3-segment arcs per beat
        assertEquals(Set.of(0, 3 * 24, 2 * 3 * 24), counts);
    }

    private double[] blades(BlockPos pos, int ticks) {
        render(pos, ticks);
        assertEquals(ModPartialModels.TURBINE_BLADES, lastModel().partial);
        // Flattens the cutout vertices into x, y, z triples so that two frames can be compared
        // number by number.
        return buffers.getBuffer(RenderType.cutout()).vertices.stream().flatMapToDouble(v -> DoubleStream.of(v.x, v.y, v.z)).toArray();
    }

    @Test
    void j40WindTurbineBladesTurnByPower() {
        BlockPos pos = new BlockPos(0, 125, 0);
        place(pos, ModBlocks.WIND_TURBINE.get());
        // Before any tick the power is 0, so frames at ticks 0 and 10 are identical.
        assertArrayEquals(blades(pos, 0), blades(pos, 10), 1e-5, "no power, no turn");
        tick(20);
        assertEquals(WindTurbineBlockEntity.BASE_POWER, this.<WindTurbineBlockEntity>be(pos).power());
        double[] tenTicksAtBase = blades(pos, 10);
        assertFalse(java.util.Arrays.equals(blades(pos, 0), tenTicksAtBase));
        // Turns on rain and thunder.
        level.setWeatherParameters(0, 0, true, true);
        tick(20);
        // a storm doubles the power, so the blades reach the same angle in half the time
        assertArrayEquals(tenTicksAtBase, blades(pos, 5), 1e-4);
    }

    /** The renderer and the Flywheel visual both show the partial, authored facing south, turned to the facing. */
    private void rotor(int i, BlockState state, PartialModel partial, Direction facing) {
        // Spacing the rotors ten blocks apart keeps each one's placement separate.
        BlockPos pos = new BlockPos(i * 10, 0, 0);
        place(pos, state);
        render(pos, 0);
        SuperByteBuffer model = lastModel();
        assertEquals(partial, model.partial);
        // Turning south (0, 0, 1) through the model transform must land on the facing's unit step;
        // for EAST that is (1, 0, 0).
        Vector3f south = model.transform.transformDirection(new Vector3f(0, 0, 1));
        assertTrue(south.distance(facing.getStepX(), facing.getStepY(), facing.getStepZ()) < 1e-5f, facing + " " + south);
        // The Flywheel visual must use the same partial and rotate it from SOUTH to the facing.
        var visual = (OrientedRotatingVisual<?>) SimpleBlockEntityVisualizer.visualize(this.<KineticBlockEntity>be(pos), 0);
        assertEquals(List.of(Models.partial(partial), SOUTH, facing), List.of(visual.model, visual.from, visual.to));
    }

    @Test
    void j40RotorsAreTheirPartialsTurnedToTheFacing() {
        // The industrial generator and motor use a horizontal facing, while the others use
        // Create's full directional facing; the dynamo and electric motor show Create's half
        // shaft.
        rotor(0, ModBlocks.INDUSTRIAL_GENERATOR.get().defaultBlockState().setValue(HORIZONTAL_FACING, EAST), ModPartialModels.INDUSTRIAL_ROTOR, EAST);
        rotor(1, ModBlocks.INDUSTRIAL_MOTOR.get().defaultBlockState().setValue(HORIZONTAL_FACING, WEST), ModPartialModels.INDUSTRIAL_ROTOR, WEST);
        rotor(2, ModBlocks.DYNAMO.get().defaultBlockState().setValue(FACING, UP), AllPartialModels.SHAFT_HALF, UP);
        rotor(3, ModBlocks.ELECTRIC_MOTOR.get().defaultBlockState().setValue(FACING, EAST), AllPartialModels.SHAFT_HALF, EAST);
        rotor(4, ModBlocks.COIL_WINDER.get().defaultBlockState().setValue(FACING, NORTH), ModPartialModels.COIL_WINDER_ROTOR, NORTH);
        rotor(5, ModBlocks.MAGNETIC_SEPARATOR.get().defaultBlockState().setValue(FACING, DOWN), ModPartialModels.SEPARATOR_ROTOR, DOWN);
    }

    @Test
    @SuppressWarnings("unchecked")
    void j40FloatingPlatformRendersItsBlockModel() {
        FloatingPlatformEntity platform = ModEntities.FLOATING_PLATFORM.get().create(level);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        // Looks up the platform's registered renderer provider and builds it with a bare context.
        EntityRenderer<FloatingPlatformEntity> renderer = ((EntityRendererProvider<FloatingPlatformEntity>)
                EntityRenderers.PROVIDERS.get(ModEntities.FLOATING_PLATFORM.get())).create(context);
        renderer.render(platform, 0, 0, new PoseStack(), buffers, 0);
        // The block render dispatcher records exactly one state: the platform block's default.
        assertEquals(List.of(ModBlocks.FLOATING_PLATFORM.get().defaultBlockState()), context.getBlockRenderDispatcher().rendered);
        // centred on the entity, bottom at its feet
        BufferBuilder.Vertex corner = buffers.getBuffer(RenderType.solid()).vertices.get(0);
        // The first solid vertex is at (-0.5, 0, -0.5), a unit block shifted half a block in x and
        // z so that it is centred with its bottom at y 0.
        assertArrayEquals(new float[] {-0.5f, 0, -0.5f}, new float[] {corner.x, corner.y, corner.z});
    }

    @Test
    void batteryChargeProperty() {
        ItemStack battery = new ItemStack(ModItems.BATTERY.get());
        battery.set(ModDataComponents.ENERGY.get(), 250_000);
        // 250,000 FE giving 0.25 means a full battery holds 1,000,000 FE, which matches the "1.00M
        // FE" goggle line.
        assertEquals(0.25f, ItemProperties.getProperty(battery, Magnetism.id("charge")).call(battery, null, null, 0));
    }

    @Test
    void magnetScreenShowsItsReadouts() {
        BlockPos pos = new BlockPos(0, 0, 0);
        place(pos, ModBlocks.NEODYMIUM_MAGNET_BLOCK.get().defaultBlockState().setValue(AbstractMagnetBlock.FACING, UP));
        // The player stands south of the magnet and clicks its south face, which opens the menu.
        ServerPlayer player = player(new Vec3(0.5, 0, 2.5), ItemStack.EMPTY);
        click(player, pos, SOUTH);
        Minecraft.getInstance().player = player;
        var screen = Minecraft.getInstance().openMenuScreen(player.clientMenu, player.getInventory(), Component.literal("Magnet"));
        GuiGraphics gui = new GuiGraphics();
        screen.render(gui, 0, 0, 0);
        MagnetBlockEntity magnet = be(pos);
        // The range is formatted to one decimal place, e.g. 6.0.
        String reading = FieldMeterItem.formatTesla(magnet.strength()) + ", range " + String.format("%.1f", magnet.range());
        assertTrue(gui.texts().containsAll(List.of("Magnet", reading, "Cone", "90\u00b0", "Power", "100%", "Pole pieces: 0/3", "North")),
                gui.texts().toString());
    }

    private List<String> goggles(BlockPos pos) {
        List<Component> lines = new ArrayList<>();
        // The tooltip call must report that it added lines; strip drops the indentation so the
        // lines compare as plain text.
        assertTrue(((IHaveGoggleInformation) level.getBlockEntity(pos)).addToGoggleTooltip(lines, false));
        return lines.stream().map(c -> c.getString().strip()).toList();
    }

    @Test
    void j41Goggles() {
        // A storm is on, so the lightning rod can report that it is attracting lightning.
        level.setWeatherParameters(0, 0, true, true);
        // Nine machines, each ten blocks apart.
        BlockPos[] at = new BlockPos[9];
        for (int i = 0; i < at.length; i++) at[i] = new BlockPos(i * 10, 0, 0);
        place(at[0], ModBlocks.NEODYMIUM_MAGNET_BLOCK.get().defaultBlockState().setValue(AbstractMagnetBlock.FACING, UP));
        place(at[1], ModBlocks.BATTERY.get());
        // 4000 of 1,000,000 FE is 0.4%, which is shown as 0%.
        feed(at[1], 4000);
        place(at[2], ModBlocks.ACTIVE_LIGHTNING_ROD.get());
        place(at[3], ModBlocks.MAGNETIC_ELEVATOR.get());
        // 2000 of 20,000 FE is the 10% that the elevator line expects.
        feed(at[3], 2000);
        place(at[4], ModBlocks.COLLECTOR_MAGNET.get());
        place(at[5], ModBlocks.COIL_WINDER.get());
        KineticMachineBlockEntity winder = be(at[5]);
        // Four copper wires give the winder a job, and its speed of 64 drives progress on it.
        winder.core().insert(new ItemStack(ModItems.COPPER_WIRE.get(), 4));
        winder.setSpeed(64);
        place(at[6], ModBlocks.DYNAMO.get());
        this.<KineticBlockEntity>be(at[6]).setSpeed(64);
        place(at[7], ModBlocks.INDUSTRIAL_GENERATOR.get());
        this.<KineticBlockEntity>be(at[7]).setSpeed(64);
        place(at[8], ModBlocks.INDUSTRIAL_MOTOR.get());
        // Ten ticks of work feed the progress and generation readouts below.
        tick(10);

        MagnetBlockEntity magnet = be(at[0]);
        assertEquals(List.of("Neodymium Magnet Block", "Field 1.20 T, range " + String.format("%.1f", magnet.range()) + " blocks",
                "Cone 90\u00b0, pole pieces 0/3", "Target: Everything"), goggles(at[0]));
        assertTrue(goggles(at[1]).contains("Stored: 4000 / 1.00M FE (0%)"), goggles(at[1]).toString());
        assertTrue(goggles(at[2]).contains("Storm: attracting lightning"));
        assertEquals(List.of("Magnetic Elevator", "Stored: 2000 / 20.0k FE (10%)", "Lifting", "Column height: 32 blocks, " + MagnetismConfig.elevatorEnergy() + " FE/t while lifting"), goggles(at[3]));
        assertEquals(List.of("Collector Magnet", "Radius: 6 blocks", "No container behind it"), goggles(at[4]));
        // Progress is 10 ticks × 64 RPM ÷ REFERENCE_RPM, divided by the job's time and given as a
        // rounded percent.
        int progress = Math.round(100f * 10 * 64 / KineticMachineBlockEntity.REFERENCE_RPM / winder.core().currentJob().orElseThrow().time());
        assertTrue(goggles(at[5]).contains("Progress: " + progress + "%"), goggles(at[5]).toString());
        // 64 RPM at stress impacts 4 and 32: 64 × 4 × 0.25 × 0.85 and 64 × 32 × 0.25 × 0.92, truncated
        assertTrue(goggles(at[6]).contains("Generating 54 FE/t"), goggles(at[6]).toString());
        // 64 × 32 × 0.25 × 0.92 = 471.04, truncated to 471.
        assertTrue(goggles(at[7]).contains("Generating 471 FE/t"), goggles(at[7]).toString());
        IndustrialMotorBlockEntity motor = be(at[8]);
        // The motor gets no energy, so it shows its consumption alongside a shortage warning.
        assertTrue(goggles(at[8]).containsAll(List.of("Consuming " + Energy.format(motor.consumption()) + " FE/t", "Not enough power")));
    }
}
