/*
 * Builds the Ponder tutorial scenes for this mod's generators, machines, magnets and transport
 * blocks, and registers each scene against a block or item id. Each scene method runs the same
 * steps: begin wraps the plain SceneBuilder and sizes the base plate, showPlate reveals the floor,
 * then sections of the loaded structure are revealed one by one while say holds each caption on
 * screen. Running machines are only faked. Cable energization, charge gauges, ACTIVE flags and
 * kinetic speeds are written straight into block states or the kinetic display with modifyBlock
 * and setKineticSpeed. Every grid position here points into the structure each storyboard loads,
 * so moving a block there means updating the matching coordinates in its method.
 */
package com.quaratec.compat.ponder;

import com.quaratec.block.AbstractMagnetBlock;
import com.quaratec.block.ActiveLightningRodBlock;
import com.quaratec.block.BatteryBlock;
import com.quaratec.block.CableBlock;
import com.quaratec.block.ElectromagnetBlock;
import com.quaratec.block.MagneticElevatorBlock;
import com.quaratec.block.MagneticSensorBlock;
import com.quaratec.entity.FloatingPlatformEntity;
import com.quaratec.machine.PoweredMachineBlock;
import com.quaratec.magnet.Polarity;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModEntities;
import com.quaratec.registry.ModItems;
import com.quaratec.tesla.TeslaCoilBlockEntity;
import com.quaratec.turbine.WindTurbineBlockEntity;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * Ponder scenes: animated miniature walkthroughs explaining how each mod block works.
 */
public final class MagnetismPonderScenes {

    /**
     * Private so the class is never instantiated; it only holds static scene builders.
     */
    private MagnetismPonderScenes() {
    }

    /** Shows a line in the overlay and waits out its duration before the next one. */
    private static void say(CreateSceneBuilder scene, int ticks, String text, Vec3 at, boolean keyFrame) {
        // The caption lives for the given number of ticks and points at the given vector;
        // placeNearTarget lets the overlay place the box beside that point instead of at a fixed
        // screen spot.
        TextElementBuilder box = scene.overlay().showText(ticks).text(text).placeNearTarget().pointAt(at);
        // Key frames are the points the player can jump to on the scene timeline, so callers pass
        // true for the first caption of each new step and false for follow-up lines and tips.
        if (keyFrame) {
            box.attachKeyFrame();
        }
        // The scene pauses 10 ticks longer than the caption lasts, so captions never overlap and
        // each one fades before the next appears; say(scene, 70, ...) advances the timeline by 80
        // ticks.
        scene.idle(ticks + 10);
    }

    /**
     * Every scene method calls this first. It wraps the builder in Create's subclass, which adds
     * the kinetic speed setters and rotationSpeedIndicator effects used below, and sets a square
     * base plate of plateSize blocks starting at x=0, z=0; 5 is used for single-block scenes, 7
     * for multiblocks, tracks and longer layouts.
     */
    private static CreateSceneBuilder begin(SceneBuilder builder, SceneBuildingUtil util, int plateSize) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.configureBasePlate(0, 0, plateSize);
        return scene;
    }

    private static void showPlate(CreateSceneBuilder scene, SceneBuildingUtil util) {
        // Layer y=0 is the floor plate; it rises into view before anything else, and the 10-tick
        // idle lets it settle before the first section drops onto it.
        scene.world().showSection(util.select().layer(0), Direction.UP);
        scene.idle(10);
    }

    /** Marks the given cable blocks as energized. */
    private static void energize(CreateSceneBuilder scene, SceneBuildingUtil util, BlockPos... cables) {
        // Each position must hold a block that has the CableBlock.ENERGIZED property, since
        // BlockState.setValue throws IllegalArgumentException for a property the block lacks; an
        // empty argument list changes nothing.
        for (BlockPos cable : cables) {
            scene.world().modifyBlock(cable, s -> s.setValue(CableBlock.ENERGIZED, true), false);
        }
    }

    /**
     * Layout along z=2: motor at x=1, a shaft at x=2, the dynamo at x=3, a machine at x=4, and a
     * cable leading off at x=3, z=3 to 4.
     */
    public static void dynamo(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("dynamo", "Generating FE with the Dynamo");
        showPlate(scene, util);
        BlockPos motor = util.grid().at(1, 1, 2);
        BlockPos dynamo = util.grid().at(3, 1, 2);

        // The dynamo drops in alone first so its caption has the block to itself before the drive
        // train appears.
        scene.world().showSection(util.select().position(dynamo), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Dynamo turns rotational force into FE (Forge Energy)",
                util.vector().topOf(dynamo), true);

        // Reveals the motor and shaft at x=1 to 2 sliding east toward the dynamo, so the shaft
        // visibly enters its west face.
        scene.world().showSection(util.select().fromTo(1, 1, 2, 2, 1, 2), Direction.EAST);
        scene.idle(10);
        // The range stops at x=3 so the dynamo spins along with the shaft at 32 RPM; by the
        // caption's figure of 4 SU per RPM that is 128 SU of stress.
        scene.world().setKineticSpeed(util.select().fromTo(1, 1, 2, 3, 1, 2), 32);
        scene.effects().rotationSpeedIndicator(motor);
        say(scene, 70, "The shaft goes into one face only. It absorbs 4 SU of stress per RPM",
                util.vector().blockSurface(dynamo, Direction.WEST), true);

        scene.world().showSection(util.select().fromTo(3, 1, 3, 3, 1, 4), Direction.DOWN);
        scene.idle(10);
        // Only the first cable block next to the dynamo is energized; the block at z=4 is revealed
        // but left unpowered.
        energize(scene, util, util.grid().at(3, 1, 3));
        say(scene, 70, "Energy comes out of every other face: into cables, batteries or machines",
                util.vector().topOf(3, 1, 3), true);

        scene.world().showSection(util.select().position(4, 1, 2), Direction.DOWN);
        scene.idle(10);
        // The machine at x=4 touches the dynamo's east face, so flipping its ACTIVE state shows it
        // running without any cable between them.
        scene.world().modifyBlock(util.grid().at(4, 1, 2), s -> s.setValue(PoweredMachineBlock.ACTIVE, true), false);
        say(scene, 70, "A machine placed right against it is powered without any cable",
                util.vector().topOf(4, 1, 2), false);

        // Multiplying the current speed by 4 takes the train from 32 to 128 RPM, which by the 4 SU
        // per RPM figure raises the load from 128 to 512 SU.
        scene.world().modifyKineticSpeed(util.select().fromTo(1, 1, 2, 3, 1, 2), f -> f * 4);
        scene.effects().rotationSpeedIndicator(motor);
        say(scene, 70, "The faster it spins, the more FE it makes. Engineer's Goggles show how much",
                util.vector().topOf(dynamo), true);
        // The final tip points back at the motor since overstress is a property of the rotation
        // network, not of the dynamo.
        say(scene, 80, "Tip: if the rotation network is overstressed, the Dynamo generates nothing",
                util.vector().topOf(motor), false);
    }

    /**
     * Layout along z=2: cables at x=0 to 1 feed the motor at x=2, whose shafts run out through x=3
     * to 4, and a battery appears later at x=1, z=3.
     */
    public static void electricMotor(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("electric_motor", "Turning FE into Rotation with the Electric Motor");
        showPlate(scene, util);
        BlockPos motor = util.grid().at(2, 1, 2);

        scene.world().showSection(util.select().position(motor), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Electric Motor turns FE back into rotational force",
                util.vector().topOf(motor), true);

        // The cable side slides in from the west and the shaft side from the east in the same
        // tick, so both halves meet at the motor together.
        scene.world().showSection(util.select().fromTo(0, 1, 2, 1, 1, 2), Direction.EAST);
        scene.world().showSection(util.select().fromTo(3, 1, 2, 4, 1, 2), Direction.WEST);
        scene.idle(10);
        // Energizing the cable and spinning x=2 to 4 happen in the same tick, so power arriving
        // and rotation starting look like cause and effect.
        energize(scene, util, util.grid().at(1, 1, 2));
        scene.world().setKineticSpeed(util.select().fromTo(2, 1, 2, 4, 1, 2), 32);
        scene.effects().rotationSpeedIndicator(motor);
        say(scene, 70, "Give it FE on any face except the shaft, and it drives the shaft",
                util.vector().topOf(1, 1, 2), true);

        // The north face of the motor is where the caption places the value panel, so both the
        // click hint and the caption point there.
        Vec3 panel = util.vector().blockSurface(motor, Direction.NORTH);
        scene.overlay().showControls(panel, Pointing.DOWN, 60).rightClick();
        scene.idle(5);
        // Jumping from 32 to 96 RPM right after the click hint shows the panel setting tripling
        // the speed.
        scene.world().setKineticSpeed(util.select().fromTo(2, 1, 2, 4, 1, 2), 96);
        say(scene, 70, "Set speed and direction on its value panel, like Create's Creative Motor", panel, true);
        say(scene, 80, "It draws more FE the faster it spins. Without enough power it stops and waits for a small reserve",
                util.vector().topOf(motor), false);
        // The battery at x=1, z=3 sits on the same cable line as the feed, matching the tip that
        // follows.
        scene.world().showSection(util.select().position(1, 1, 3), Direction.DOWN);
        scene.idle(10);
        say(scene, 80, "Tip: a Battery on the same cables keeps it running when the generator dips",
                util.vector().topOf(1, 1, 3), true);
    }

    /**
     * Layout along z=3 on a 7-block plate: a source at x=0, cables at x=1 to 4 and a machine at
     * x=5, plus a battery branching off at x=2, z=4.
     */
    public static void copperCable(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 7);
        scene.title("copper_cable", "Copper Cables and Energy Networks");
        showPlate(scene, util);

        // Both endpoints appear first and the cable run fills the gap afterwards, showing that
        // cables join what is already there.
        scene.world().showSection(util.select().position(0, 1, 3), Direction.DOWN);
        scene.world().showSection(util.select().position(5, 1, 3), Direction.DOWN);
        scene.idle(10);
        // The longer 15-tick idle gives four cable blocks time to land before the first caption.
        scene.world().showSection(util.select().fromTo(1, 1, 3, 4, 1, 3), Direction.DOWN);
        scene.idle(15);
        say(scene, 70, "Copper Cables carry FE between generators, batteries and machines",
                util.vector().topOf(2, 1, 3), true);
        say(scene, 70, "They join each other and connect by themselves to any block that stores or uses FE",
                util.vector().topOf(4, 1, 3), false);

        // All four run blocks are energized in one call so the whole network lights up at once,
        // matching the caption that it shares energy as one network.
        energize(scene, util, util.grid().at(1, 1, 3), util.grid().at(2, 1, 3),
                util.grid().at(3, 1, 3), util.grid().at(4, 1, 3));
        scene.world().modifyBlock(util.grid().at(5, 1, 3), s -> s.setValue(PoweredMachineBlock.ACTIVE, true), false);
        say(scene, 80, "Connected cables form one network that shares its energy, with no loss over distance",
                util.vector().topOf(3, 1, 3), true);
        say(scene, 60, "Little sparks crackle around them while they carry power",
                util.vector().centerOf(1, 1, 3), false);

        // The battery enters from the south side of the run, touching the cable at x=2, z=3.
        scene.world().showSection(util.select().position(2, 1, 4), Direction.NORTH);
        scene.idle(10);
        say(scene, 90, "Batteries on the network only charge with spare energy and only discharge when machines need it",
                util.vector().topOf(2, 1, 4), true);
        say(scene, 70, "Tip: look at a cable with Jade to see how much energy its network holds",
                util.vector().topOf(4, 1, 3), false);
    }

    /**
     * Layout along z=2: cables at x=0 to 1 feed the battery at x=2, and a comparator at x=3 drives
     * a lamp at x=4.
     */
    public static void battery(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("battery", "Storing Energy in Batteries");
        showPlate(scene, util);
        BlockPos battery = util.grid().at(2, 1, 2);

        scene.world().showSection(util.select().position(battery), Direction.DOWN);
        scene.idle(10);
        // Storage capacity appears only in the caption text; the scene models charge solely
        // through the CHARGE gauge states below.
        say(scene, 70, "The Battery stores up to 1,000,000 FE", util.vector().topOf(battery), true);

        scene.world().showSection(util.select().fromTo(0, 1, 2, 1, 1, 2), Direction.EAST);
        scene.idle(10);
        // Energizing the feed cable before the gauge loop shows charging only begins once power
        // arrives.
        energize(scene, util, util.grid().at(1, 1, 2));
        // Steps the gauge through levels 1 to 4 with 8 ticks between, so the fill animation takes
        // 32 ticks before the caption; c is copied per pass because the lambda can only capture an
        // effectively final variable.
        for (int charge = 1; charge <= 4; charge++) {
            int c = charge;
            scene.world().modifyBlock(battery, s -> s.setValue(BatteryBlock.CHARGE, c), false);
            scene.idle(8);
        }
        say(scene, 70, "The gauge on its front fills up in quarters as it charges",
                util.vector().blockSurface(battery, Direction.SOUTH), true);

        scene.world().showSection(util.select().fromTo(3, 1, 2, 4, 1, 2), Direction.WEST);
        scene.idle(10);
        // The comparator and the lamp it feeds change in the same tick, so the output signal and
        // its effect appear together.
        scene.world().modifyBlock(util.grid().at(3, 1, 2), s -> s.setValue(BlockStateProperties.POWERED, true), false);
        scene.world().modifyBlock(util.grid().at(4, 1, 2), s -> s.setValue(BlockStateProperties.LIT, true), false);
        say(scene, 70, "A Comparator reads how full it is, to switch things on or off automatically",
                util.vector().topOf(3, 1, 2), true);

        // A left-click hint means the block is being broken, which sets up the caption about the
        // item keeping its stored charge.
        scene.overlay().showControls(util.vector().topOf(battery), Pointing.DOWN, 50).leftClick();
        say(scene, 80, "Break it and it keeps its energy: the item shows the charge, so you can carry power around",
                util.vector().topOf(battery), true);
        say(scene, 70, "Tip: a Tesla Coil charges nearby batteries with no cables at all",
                util.vector().topOf(battery), false);
    }

    /**
     * Layout along x=2: the rod at z=1, a cable at z=2 and a battery at z=3 that the rod charges.
     */
    public static void activeLightningRod(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("active_lightning_rod", "Harvesting Lightning");
        showPlate(scene, util);
        BlockPos rod = util.grid().at(2, 1, 1);

        scene.world().showSection(util.select().position(rod), Direction.DOWN);
        scene.idle(10);
        say(scene, 80, "The Active Lightning Rod catches lightning and stores it in its capacitor bank",
                util.vector().topOf(rod), true);
        say(scene, 80, "During thunderstorms it draws natural lightning from up to 96 blocks away. It needs open sky above it",
                util.vector().topOf(rod), false);

        // The bolt spawns at the bottom centre of the block above the rod, so it lands on the
        // rod's tip.
        scene.world().createEntity(level -> {
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
            bolt.moveTo(Vec3.atBottomCenterOf(rod.above()));
            // A visual-only bolt shows the flash and sound without setting fires or harming
            // entities in the scene.
            bolt.setVisualOnly(true);
            return bolt;
        });
        scene.idle(5);
        // The rod's gauge is set straight to 4, the level this scene uses for a full bank, five
        // ticks after the strike so the fill follows the flash.
        scene.world().modifyBlock(rod, s -> s.setValue(ActiveLightningRodBlock.CHARGE, 4), false);
        say(scene, 70, "One strike fills it completely: two million FE", util.vector().blockSurface(rod, Direction.SOUTH), true);

        scene.world().showSection(util.select().fromTo(2, 1, 2, 2, 1, 3), Direction.NORTH);
        scene.idle(10);
        energize(scene, util, util.grid().at(2, 1, 2));
        // Fills the downstream battery in four steps of 6 ticks, 24 ticks in total, quicker than
        // the battery scene's 32 to suggest the large stored charge flowing out; c is copied per
        // pass for the lambda.
        for (int charge = 1; charge <= 4; charge++) {
            int c = charge;
            scene.world().modifyBlock(util.grid().at(2, 1, 3), s -> s.setValue(BatteryBlock.CHARGE, c), false);
            scene.idle(6);
        }
        say(scene, 70, "It then feeds cables and machines from its sides and bottom",
                util.vector().topOf(2, 1, 2), true);
        say(scene, 80, "Lightning called down by a trident with Channeling does not count: only real storms charge it",
                util.vector().topOf(rod), false);
        say(scene, 70, "Tip: a Comparator next to it tells you when a strike has landed",
                util.vector().topOf(rod), false);
    }

    /**
     * The turbine's base block is at (3,2,3); captions point at topOf(3,3,3), the tower block
     * above it, where the blades sit.
     */
    public static void windTurbine(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 7);
        scene.title("wind_turbine", "The Wind Turbine");
        showPlate(scene, util);
        BlockPos turbine = util.grid().at(3, 2, 3);

        scene.world().showSection(util.select().position(turbine), Direction.DOWN);
        // The displayed power is set on the block entity before the reveal so the turbine already
        // looks active as it lands.
        scene.world().modifyBlockEntity(turbine, WindTurbineBlockEntity.class, be -> be.setDisplayPower(60));
        scene.idle(15);
        say(scene, 70, "The Wind Turbine makes FE from the wind, with no rotation needed",
                util.vector().topOf(3, 3, 3), true);
        say(scene, 70, "Place it and it builds itself: a 3 block tall tower with the blades on top",
                util.vector().topOf(3, 3, 3), false);

        // A cable at x=4 and a consumer at x=5 on the floor row next to the tower show energy
        // leaving its side.
        scene.world().showSection(util.select().fromTo(4, 1, 3, 5, 1, 3), Direction.DOWN);
        scene.idle(10);
        energize(scene, util, util.grid().at(4, 1, 3));
        say(scene, 70, "Take its energy from any face of the tower", util.vector().topOf(4, 1, 3), true);

        // Doubling the displayed power from 60 to 120 illustrates the caption's point that height
        // and weather raise output; nothing else in the scene changes.
        scene.world().modifyBlockEntity(turbine, WindTurbineBlockEntity.class, be -> be.setDisplayPower(120));
        say(scene, 80, "It makes more the higher it stands, and even more in rain and thunderstorms",
                util.vector().topOf(3, 3, 3), true);
        say(scene, 80, "Tip: its blades need a clear 5x5 area in front of them, or they stall. Build it on a hill or a tall pole",
                util.vector().blockSurface(turbine.above(), Direction.SOUTH), false);
    }

    /**
     * The generator row at y=2, x=2 to 4 is the visible part of the multiblock; a shaft arrives
     * from x=0 to 1 on the west, and a cable at (3,1,5) leads to a consumer at (3,1,6).
     */
    public static void industrialGenerator(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 7);
        scene.title("industrial_generator", "The Industrial Generator");
        showPlate(scene, util);

        scene.world().showSection(util.select().fromTo(2, 2, 3, 4, 2, 3), Direction.DOWN);
        scene.idle(15);
        say(scene, 80, "The Industrial Generator is a 3x3x3 machine: place it and it builds itself",
                util.vector().topOf(3, 3, 3), true);

        scene.world().showSection(util.select().fromTo(0, 2, 3, 1, 2, 3), Direction.EAST);
        scene.idle(10);
        // The speed range spans x=0 to 4, covering both the incoming shaft and the generator's
        // rotor so they spin together at 64 RPM; at the caption's 32 SU per RPM that is 2048 SU.
        scene.world().setKineticSpeed(util.select().fromTo(0, 2, 3, 4, 2, 3), 64);
        // The indicator sits on the far end of the drive shaft at x=0, where rotation enters.
        scene.effects().rotationSpeedIndicator(util.grid().at(0, 2, 3));
        say(scene, 80, "Connect a shaft to the middle of its front or back face. The rotor inside spins with it",
                util.vector().blockSurface(util.grid().at(1, 2, 3), Direction.EAST), true);
        say(scene, 80, "It absorbs 32 SU per RPM and converts it more efficiently than eight Dynamos",
                util.vector().topOf(3, 3, 3), false);

        scene.world().showSection(util.select().fromTo(3, 1, 5, 3, 1, 6), Direction.DOWN);
        scene.idle(10);
        energize(scene, util, util.grid().at(3, 1, 5));
        say(scene, 70, "FE comes out of all of its side faces", util.vector().topOf(3, 1, 5), true);
        // The tip points at the east face of x=4, the generator's far end, where a shaft could
        // continue to a second generator.
        say(scene, 80, "Tip: shafts can also leave through the other end, so several generators can share one shaft line",
                util.vector().blockSurface(util.grid().at(4, 2, 3), Direction.EAST), false);
    }

    /**
     * Mirror of the generator scene: the motor core is at (3,2,3), FE comes from a cable at
     * (3,1,5), and a shaft leaves east through x=5 to 6.
     */
    public static void industrialMotor(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 7);
        scene.title("industrial_motor", "The Industrial Motor");
        showPlate(scene, util);
        BlockPos motor = util.grid().at(3, 2, 3);

        scene.world().showSection(util.select().fromTo(2, 2, 3, 4, 2, 3), Direction.DOWN);
        scene.idle(15);
        say(scene, 80, "The Industrial Motor is a 3x3x3 electric motor for heavy machinery",
                util.vector().topOf(3, 3, 3), true);

        scene.world().showSection(util.select().fromTo(3, 1, 5, 3, 1, 6), Direction.DOWN);
        scene.idle(10);
        // Power is supplied before the output shaft is revealed, so the shaft starts turning as
        // soon as it appears.
        energize(scene, util, util.grid().at(3, 1, 5));

        // The output shaft slides in from the east toward the motor rather than out of it.
        scene.world().showSection(util.select().fromTo(5, 2, 3, 6, 2, 3), Direction.WEST);
        scene.idle(10);
        // One range covers the motor row and the output shaft from x=2 to 6 so everything spins at
        // 64 RPM.
        scene.world().setKineticSpeed(util.select().fromTo(2, 2, 3, 6, 2, 3), 64);
        scene.effects().rotationSpeedIndicator(util.grid().at(5, 2, 3));
        say(scene, 80, "Feed it FE through any side face and it drives the shafts at both ends",
                util.vector().topOf(3, 1, 5), true);

        // The click hint targets the block above the core, the top of the 3x3x3 body, where the
        // player would right-click.
        scene.overlay().showControls(util.vector().topOf(motor.above()), Pointing.DOWN, 50).rightClick();
        scene.idle(5);
        // Doubling from 64 to 128 RPM right after the click shows the raised speed; by the
        // caption's 64 SU per RPM that is 8192 SU.
        scene.world().setKineticSpeed(util.select().fromTo(2, 2, 3, 6, 2, 3), 128);
        say(scene, 70, "Right-click it to raise its speed, sneak + right-click to lower it",
                util.vector().topOf(motor.above()), true);
        say(scene, 80, "It offers 64 SU per RPM, enough for big contraptions, and wastes less energy than small motors",
                util.vector().topOf(3, 3, 3), false);
        say(scene, 70, "Tip: power it with an Industrial Generator elsewhere to carry rotation far away through cables",
                util.vector().topOf(3, 1, 6), false);
    }

    /**
     * Layout along z=2: a source at x=0, a shaft at x=1 and the winder at x=2 taking rotation on
     * its west face.
     */
    public static void coilWinder(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("coil_winder", "The Coil Winder");
        showPlate(scene, util);
        BlockPos winder = util.grid().at(2, 1, 2);

        scene.world().showSection(util.select().position(winder), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Coil Winder winds copper wire into coils, stators and rotors",
                util.vector().topOf(winder), true);

        scene.world().showSection(util.select().fromTo(0, 1, 2, 1, 1, 2), Direction.EAST);
        scene.idle(10);
        // The speed range includes the winder itself so its spool turns along with the shaft at 32
        // RPM.
        scene.world().setKineticSpeed(util.select().fromTo(0, 1, 2, 2, 1, 2), 32);
        scene.effects().rotationSpeedIndicator(util.grid().at(0, 1, 2));
        say(scene, 70, "It runs on rotation: connect a shaft to its gearbox side and the spool turns",
                util.vector().blockSurface(winder, Direction.WEST), true);

        Vec3 top = util.vector().topOf(winder);
        // Three hints follow on the same top face: loading copper wire, loading an iron ingot as a
        // second ingredient, then an empty hand to take products.
        scene.overlay().showControls(top, Pointing.DOWN, 50).rightClick().withItem(new ItemStack(ModItems.COPPER_WIRE.get()));
        say(scene, 70, "Right-click with items to load them, or feed it with funnels, chutes and belts", top, true);
        scene.overlay().showControls(top, Pointing.DOWN, 50).rightClick().withItem(new ItemStack(Items.IRON_INGOT));
        say(scene, 70, "Some recipes take two ingredients, like copper wire and an iron ingot: load both", top, false);
        scene.overlay().showControls(top, Pointing.DOWN, 50).rightClick();
        say(scene, 70, "With an empty hand, right-click to take the products. Sneak to take the inputs back", top, true);

        // Quadruples the 32 RPM base to 128 RPM; the caption only says faster spin means faster
        // work, so no exact speed-up is shown.
        scene.world().modifyKineticSpeed(util.select().fromTo(0, 1, 2, 2, 1, 2), f -> f * 4);
        say(scene, 80, "Tip: 32 RPM runs a recipe in its listed time; spin it faster to work faster. JEI lists every recipe",
                top, false);
    }

    /**
     * Same drive layout as the coil winder: source at x=0, shaft at x=1 and the separator at x=2
     * on z=2.
     */
    public static void magneticSeparator(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("magnetic_separator", "The Magnetic Separator");
        showPlate(scene, util);
        BlockPos separator = util.grid().at(2, 1, 2);

        scene.world().showSection(util.select().position(separator), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Magnetic Separator sorts crushed ore on a drum lined with magnets",
                util.vector().topOf(separator), true);

        scene.world().showSection(util.select().fromTo(0, 1, 2, 1, 1, 2), Direction.EAST);
        scene.idle(10);
        // The separator at x=2 is inside the speed range, so its drum turns along with the shaft
        // at 32 RPM.
        scene.world().setKineticSpeed(util.select().fromTo(0, 1, 2, 2, 1, 2), 32);
        say(scene, 70, "Drive it with a shaft on its gearbox side; the drum spins with it",
                util.vector().blockSurface(separator, Direction.WEST), true);

        Vec3 top = util.vector().topOf(separator);
        // The hint shows Create's crushed iron, one of the crushed ores the caption describes
        // going into the hopper.
        scene.overlay().showControls(top, Pointing.DOWN, 50).rightClick()
                .withItem(new ItemStack(AllItems.CRUSHED_IRON.get()));
        say(scene, 80, "Drop crushed ore into its hopper: by hand, or with chutes and funnels", top, true);
        say(scene, 80, "It gets more out of any crushed ore than washing it with a fan, and turns crushed magnetite into concentrate",
                top, false);
        say(scene, 80, "Put it right after Crushing Wheels for a compact ore line", top, false);
        // A second hint with plain sand backs the closing tip that sand can be separated as well.
        scene.overlay().showControls(top, Pointing.DOWN, 50).rightClick().withItem(new ItemStack(Items.SAND));
        say(scene, 80, "Tip: plain sand hides magnetic grains too. Separate it to get magnetite concentrate without mining",
                top, false);
    }

    /**
     * A power source at (1,1,2) feeds the magnetizer at (2,1,2); no cable is energized in this
     * scene.
     */
    public static void magnetizer(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("magnetizer", "The Magnetizer");
        showPlate(scene, util);
        BlockPos magnetizer = util.grid().at(2, 1, 2);

        scene.world().showSection(util.select().position(magnetizer), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Magnetizer turns iron-rich materials into permanent magnets",
                util.vector().topOf(magnetizer), true);

        scene.world().showSection(util.select().position(1, 1, 2), Direction.EAST);
        scene.idle(10);
        say(scene, 70, "It runs on FE. Give it power on any face", util.vector().topOf(1, 1, 2), true);

        Vec3 top = util.vector().topOf(magnetizer);
        // The ferrite ingot is loaded before ACTIVE is set, so the machine only lights up once it
        // holds an input.
        scene.overlay().showControls(top, Pointing.DOWN, 50).rightClick()
                .withItem(new ItemStack(ModItems.FERRITE_INGOT.get()));
        scene.idle(10);
        // The ACTIVE state change is what visibly switches the machine on; the caption then points
        // at its south face, the side the change shows on.
        scene.world().modifyBlock(magnetizer, s -> s.setValue(PoweredMachineBlock.ACTIVE, true), false);
        say(scene, 80, "It makes ferrite and neodymium magnets, magnet rotors and even Lodestones from magnetite",
                util.vector().blockSurface(magnetizer, Direction.SOUTH), true);
        say(scene, 70, "Load it by hand or with funnels; take the result with an empty hand or let a funnel pull it out",
                top, false);
        say(scene, 90, "Tip: any strong magnetic field magnetizes ferrite too. Drop it in front of a powered electromagnet for free",
                top, false);
    }

    /**
     * A power source at (1,1,2) feeds the furnace at (2,1,2) through direct contact.
     */
    public static void inductionFurnace(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("induction_furnace", "The Induction Furnace");
        showPlate(scene, util);
        BlockPos furnace = util.grid().at(2, 1, 2);

        scene.world().showSection(util.select().position(furnace), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Induction Furnace heats metal with a magnetic field instead of fuel",
                util.vector().topOf(furnace), true);

        scene.world().showSection(util.select().position(1, 1, 2), Direction.EAST);
        scene.idle(10);
        // The ACTIVE flag is set in the same step as the power source appears, so the furnace
        // starts working the moment power arrives.
        scene.world().modifyBlock(furnace, s -> s.setValue(PoweredMachineBlock.ACTIVE, true), false);
        say(scene, 70, "Give it FE and it smelts anything a furnace can, four times faster",
                util.vector().blockSurface(furnace, Direction.SOUTH), true);
        say(scene, 80, "It also makes alloys a furnace cannot: Silicon, Electrical Steel and NdFeB",
                util.vector().topOf(furnace), true);
        say(scene, 70, "Tip: it gives off light while working, so it doubles as a lamp in your factory",
                util.vector().blockSurface(furnace, Direction.SOUTH), false);
    }

    /**
     * The coil's upper block is at (2,2,2) above a base at (2,1,2); the section
     * fromTo(1,1,2,2,2,2) also reveals (1,1,2) and (1,2,2) beside it, and the captions point at
     * (2,3,2), just above the coil.
     */
    public static void teslaCoil(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 7);
        scene.title("tesla_coil", "The Tesla Coil");
        showPlate(scene, util);
        BlockPos coil = util.grid().at(2, 2, 2);

        scene.world().showSection(util.select().fromTo(1, 1, 2, 2, 2, 2), Direction.DOWN);
        scene.idle(15);
        // The first arc call passes no target point, before any mob or battery is in the scene.
        scene.world().modifyBlockEntity(coil, TeslaCoilBlockEntity.class, be -> be.showArcForPonder(null));
        say(scene, 70, "The Tesla Coil stores FE and releases it as lightning", util.vector().topOf(2, 3, 2), true);

        // The zombie stands at the centre of (5,1,1); subtracting 0.5 from the centre's y puts its
        // feet on the floor surface at y=1.0.
        Vec3 zombieAt = util.vector().centerOf(5, 1, 1);
        scene.world().createEntity(level -> {
            Zombie zombie = EntityType.ZOMBIE.create(level);
            zombie.setPos(zombieAt.x, zombieAt.y - 0.5, zombieAt.z);
            // Yaw 90 faces the zombie toward negative x, where the coil is; the head is turned to
            // match so the body and head don't point different ways.
            zombie.setYRot(90);
            zombie.yHeadRot = 90;
            return zombie;
        });
        scene.idle(10);
        // The arc aims 0.5 above the zombie's centre point, at y=2.0, to hit its body instead of
        // its feet.
        scene.world().modifyBlockEntity(coil, TeslaCoilBlockEntity.class,
                be -> be.showArcForPonder(zombieAt.add(0, 0.5, 0)));
        say(scene, 70, "Hostile mobs within 8 blocks get struck: a defence that needs no ammo",
                zombieAt.add(0, 0.5, 0), true);

        scene.world().showSection(util.select().position(5, 1, 5), Direction.DOWN);
        scene.idle(10);
        // A later arc to the battery at (5,1,5) shows wireless charging, reusing the same call
        // with a different target point.
        scene.world().modifyBlockEntity(coil, TeslaCoilBlockEntity.class,
                be -> be.showArcForPonder(util.vector().centerOf(5, 1, 5)));
        say(scene, 80, "It charges nearby batteries without cables, and items players carry, such as the railgun",
                util.vector().topOf(5, 1, 5), true);
        say(scene, 80, "Tip: put it in the middle of your base to keep it safe and everyone's tools charged",
                util.vector().topOf(2, 3, 2), false);
    }

    /**
     * The railgun is shown as a dropped item at the centre of (3,1,3) with zero motion so it hangs
     * in place rather than falling or drifting.
     */
    public static void railgun(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 7);
        scene.title("railgun", "The Railgun");
        showPlate(scene, util);

        Vec3 gun = util.vector().centerOf(3, 1, 3);
        // The link to the item entity is kept so the scene can remove it later, once the shot
        // toward (6,1,5) is shown.
        ElementLink<EntityElement> item = scene.world().createItemEntity(gun, Vec3.ZERO,
                new ItemStack(ModItems.RAILGUN.get()));
        scene.idle(15);
        say(scene, 70, "The Railgun fires iron nuggets with magnetic rails", gun, true);
        say(scene, 80, "Each shot uses one iron nugget from your inventory and 5,000 FE from its own charge", gun, false);

        scene.world().showSection(util.select().fromTo(1, 1, 2, 2, 2, 2), Direction.DOWN);
        scene.idle(10);
        // The coil at (2,2,2), revealed just before, arcs straight at the hovering gun to show it
        // being charged.
        scene.world().modifyBlockEntity(util.grid().at(2, 2, 2), TeslaCoilBlockEntity.class,
                be -> be.showArcForPonder(gun));
        say(scene, 80, "Charge it near a Tesla Coil, or in any charger from other mods",
                util.vector().topOf(2, 3, 2), true);

        scene.world().showSection(util.select().position(6, 1, 5), Direction.DOWN);
        scene.idle(10);
        // Discarding the gun item clears the middle of the scene for the caption at the target
        // block (6,1,5).
        scene.world().modifyEntity(item, e -> e.discard());
        say(scene, 80, "Right-click to fire: it hits the first thing in a straight line up to 64 blocks away and knocks mobs back",
                util.vector().centerOf(6, 1, 5), true);
        say(scene, 70, "Tip: it needs a second and a half between shots, so aim carefully",
                util.vector().centerOf(6, 1, 5), false);
    }

    /**
     * The electromagnet sits at (2,1,1) facing south toward z=4, with its lever at (3,1,1) next to
     * it.
     */
    public static void electromagnet(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("electromagnet", "The Electromagnet");
        showPlate(scene, util);
        BlockPos magnet = util.grid().at(2, 1, 1);
        BlockPos lever = util.grid().at(3, 1, 1);

        scene.world().showSection(util.select().fromTo(2, 1, 1, 3, 1, 1), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Electromagnet only makes a magnetic field while it gets a redstone signal",
                util.vector().topOf(magnet), true);

        scene.overlay().showControls(util.vector().topOf(lever), Pointing.DOWN, 30).rightClick();
        scene.idle(10);
        // The lever and the magnet switch in the same tick so the redstone signal and the field
        // appear together; only the block states change.
        scene.world().modifyBlock(lever, s -> s.setValue(BlockStateProperties.POWERED, true), false);
        scene.world().modifyBlock(magnet, s -> s.setValue(ElectromagnetBlock.POWERED, true), false);
        say(scene, 70, "The stronger the signal, the stronger the field: 0.1 tesla per level",
                util.vector().blockSurface(magnet, Direction.SOUTH), true);

        // Both items start at z=4 moving toward negative z, toward the magnet's face; the
        // cobblestone at x=1 also drifts toward x=2, the magnet's column, showing that non-iron
        // items are pulled too.
        scene.world().createItemEntity(util.vector().centerOf(2, 1, 4), new Vec3(0, 0.15, -0.15), new ItemStack(Items.IRON_INGOT));
        scene.world().createItemEntity(util.vector().centerOf(1, 1, 4), new Vec3(0.05, 0.15, -0.15), new ItemStack(Items.COBBLESTONE));
        say(scene, 80, "Anything in front of its pole face is pulled in: items, experience, mobs and even minecarts",
                util.vector().centerOf(2, 1, 3), true);

        scene.overlay().showControls(util.vector().topOf(magnet), Pointing.DOWN, 40).rightClick();
        say(scene, 90, "Right-click it to open its settings: attract or repel, what it affects, cone, range, filter and more",
                util.vector().topOf(magnet), true);

        // A sneaking right-click hint together with setting POLARITY to SOUTH shows the flip; the
        // block's colour change carries the red/blue caption.
        scene.overlay().showControls(util.vector().topOf(magnet), Pointing.DOWN, 40).rightClick().whileSneaking();
        scene.world().modifyBlock(magnet, s -> s.setValue(AbstractMagnetBlock.POLARITY,
                Polarity.SOUTH), false);
        say(scene, 70, "Sneak + right-click flips the pole. Red is North, blue is South",
                util.vector().blockSurface(magnet, Direction.SOUTH), false);
        say(scene, 80, "Tip: drive it from a clock or a daylight sensor to switch the field on and off by itself",
                util.vector().topOf(lever), false);
    }

    /**
     * A hopper at (2,1,1) and a chest at (2,1,0) appear first, then the ferrite magnet drops onto
     * the hopper at (2,2,1), facing south.
     */
    public static void ferriteMagnet(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("ferrite_magnet_block", "The Ferrite Magnet Block");
        showPlate(scene, util);
        BlockPos magnet = util.grid().at(2, 2, 1);

        scene.world().showSection(util.select().fromTo(2, 1, 0, 2, 1, 1), Direction.DOWN);
        scene.idle(5);
        // The magnet comes in 5 ticks after the hopper and chest, so it visibly lands on a support
        // that already exists.
        scene.world().showSection(util.select().position(magnet), Direction.DOWN);
        scene.idle(10);
        say(scene, 80, "Ferrite Magnet Blocks are permanent magnets: weaker than electromagnets, but they need no power",
                util.vector().topOf(magnet), true);

        // The seeds start at z=4 moving toward negative z, toward the magnet's pole face at z=1.
        scene.world().createItemEntity(util.vector().centerOf(2, 2, 4), new Vec3(0, 0.1, -0.15), new ItemStack(Items.WHEAT_SEEDS));
        say(scene, 70, "They pull in anything in front of their pole face, a few blocks away",
                util.vector().centerOf(2, 2, 3), true);

        scene.overlay().showControls(util.vector().topOf(magnet), Pointing.DOWN, 40).rightClick();
        say(scene, 80, "In its settings, turn Keep on and it stores whatever reaches the pole",
                util.vector().topOf(magnet), true);
        say(scene, 80, "A hopper below empties it into a chest: a simple item collector for farms",
                util.vector().topOf(2, 1, 1), true);
        say(scene, 70, "Use the item filter so it only picks up what you want",
                util.vector().blockSurface(magnet, Direction.SOUTH), false);

        // The pole piece hint is a right-click on the magnet with the item in hand, which is how
        // the tip says pieces are fitted.
        scene.overlay().showControls(util.vector().topOf(magnet), Pointing.DOWN, 40).rightClick()
                .withItem(new ItemStack(ModItems.POLE_PIECE.get()));
        say(scene, 80, "Tip: fit up to three Pole Pieces to make it stronger and reach further",
                util.vector().topOf(magnet), false);
    }

    /**
     * Two magnets are used: one at (1,1,2) shown pushing sideways, and one at (3,1,1) pointed up
     * to carry a platform.
     */
    public static void neodymiumMagnet(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("neodymium_magnet_block", "The Neodymium Magnet Block");
        showPlate(scene, util);
        BlockPos side = util.grid().at(1, 1, 2);
        BlockPos up = util.grid().at(3, 1, 1);

        scene.world().showSection(util.select().position(side), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "Neodymium Magnet Blocks are the strongest permanent magnets", util.vector().topOf(side), true);

        scene.overlay().showControls(util.vector().topOf(side), Pointing.DOWN, 40).rightClick();
        scene.idle(10);
        // The rotten flesh starts at (2,1,2) right in front of the side magnet and moves toward
        // positive x, away from it, to show the repel setting.
        scene.world().createItemEntity(util.vector().centerOf(2, 1, 2), new Vec3(0.2, 0.15, 0), new ItemStack(Items.ROTTEN_FLESH));
        say(scene, 80, "Set them to Repel in their settings and they push things away instead",
                util.vector().centerOf(3, 1, 2), true);
        say(scene, 70, "Max Range keeps the push short, so it only guards a doorway or a corridor",
                util.vector().topOf(side), false);

        scene.world().showSection(util.select().position(up), Direction.DOWN);
        scene.idle(10);
        scene.world().createEntity(level -> {
            FloatingPlatformEntity platform = ModEntities.FLOATING_PLATFORM.get().create(level);
            // The platform is placed over the upward magnet's block centre, 2.2 blocks above its
            // base y, i.e. floating about a block above the magnet's top.
            platform.moveTo(up.getX() + 0.5, up.getY() + 2.2, up.getZ() + 0.5, 0, 0);
            return platform;
        });
        scene.idle(10);
        say(scene, 80, "Pointing up, they hold a Floating Platform in the air",
                util.vector().topOf(up.above()), true);
        say(scene, 80, "Tip: a row of them pointing up makes a magnetic track for platforms to glide along",
                util.vector().topOf(up), false);
    }

    /**
     * A single block at (2,1,1); the scene only reveals it and shows its settings click, with no
     * power source or lever.
     */
    public static void creativeElectromagnet(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("creative_electromagnet", "The Creative Electromagnet");
        showPlate(scene, util);
        BlockPos magnet = util.grid().at(2, 1, 1);

        scene.world().showSection(util.select().position(magnet), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Creative Electromagnet is a testing block: always on, no power or redstone needed",
                util.vector().topOf(magnet), true);
        scene.overlay().showControls(util.vector().topOf(magnet), Pointing.DOWN, 40).rightClick();
        say(scene, 80, "Its Power setting goes up to 4 tesla, stronger than any survival magnet",
                util.vector().topOf(magnet), true);
        say(scene, 70, "Tip: use it to try out magnet setups before building them for real",
                util.vector().blockSurface(magnet, Direction.SOUTH), false);
    }

    /**
     * Layout along x=2: an electromagnet at z=1 with its lever at (3,1,1), the sensor at z=3 and a
     * lamp at z=4 that the sensor powers.
     */
    public static void magneticSensor(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("magnetic_sensor", "The Magnetic Sensor");
        showPlate(scene, util);
        BlockPos sensor = util.grid().at(2, 1, 3);
        BlockPos magnet = util.grid().at(2, 1, 1);
        BlockPos lamp = util.grid().at(2, 1, 4);

        scene.world().showSection(util.select().position(sensor), Direction.DOWN);
        scene.idle(10);
        say(scene, 80, "The Magnetic Sensor gives a redstone signal from the magnetic field in front of its chip",
                util.vector().topOf(sensor), true);

        // The section fromTo(2,1,1,3,1,1) reveals the magnet and its lever together; the lamp
        // appears in the same tick.
        scene.world().showSection(util.select().fromTo(2, 1, 1, 3, 1, 1), Direction.DOWN);
        scene.world().showSection(util.select().position(lamp), Direction.DOWN);
        scene.idle(10);
        scene.world().modifyBlock(util.grid().at(3, 1, 1), s -> s.setValue(BlockStateProperties.POWERED, true), false);
        scene.world().modifyBlock(magnet, s -> s.setValue(ElectromagnetBlock.POWERED, true), false);
        scene.idle(5);
        // POWER 9 follows the caption's rule of one level per 0.1 tesla, so it stands for a field
        // of 0.9 tesla reaching the sensor; the lamp lights in the same tick.
        scene.world().modifyBlock(sensor, s -> s.setValue(MagneticSensorBlock.POWER, 9), false);
        scene.world().modifyBlock(lamp, s -> s.setValue(BlockStateProperties.LIT, true), false);
        say(scene, 80, "The stronger the field, the stronger the signal: one level per 0.1 tesla",
                util.vector().topOf(sensor), true);
        say(scene, 80, "Something magnetic passing right in front of it gives a full signal: a minecart, a floating platform, a mob in iron armour",
                util.vector().centerOf(2, 1, 2), true);
        say(scene, 70, "It sticks to any face and also powers the block it is attached to",
                util.vector().topOf(sensor), false);
        say(scene, 80, "Tip: put one beside a maglev track to detect passing carts, or next to a magnet to check that it is on",
                util.vector().topOf(lamp), false);
    }

    /**
     * The collector at (2,2,2) is mounted on top of a chest at (2,1,2), so its magnet face points
     * up, away from the container.
     */
    public static void collectorMagnet(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("collector_magnet", "The Collector Magnet");
        showPlate(scene, util);
        BlockPos chest = util.grid().at(2, 1, 2);
        BlockPos collector = util.grid().at(2, 2, 2);

        scene.world().showSection(util.select().position(chest), Direction.DOWN);
        scene.idle(5);
        scene.world().showSection(util.select().position(collector), Direction.DOWN);
        scene.idle(10);
        say(scene, 80, "Place the Collector Magnet against a chest or any container: its magnet face points away",
                util.vector().topOf(collector), true);

        // The wheat and carrot start at opposite corners (0,1,0) and (4,1,4) with mirrored
        // velocities, both moving toward the chest's column at x=2, z=2, so items arrive from all
        // sides.
        scene.world().createItemEntity(util.vector().centerOf(0, 1, 0), new Vec3(0.08, 0.2, 0.08), new ItemStack(Items.WHEAT));
        scene.world().createItemEntity(util.vector().centerOf(4, 1, 4), new Vec3(-0.08, 0.2, -0.08), new ItemStack(Items.CARROT));
        say(scene, 80, "It pulls in dropped items from all around and puts them straight into the container",
                util.vector().topOf(chest), true);

        Vec3 face = util.vector().topOf(collector);
        scene.overlay().showControls(face, Pointing.DOWN, 50).rightClick().withItem(new ItemStack(Items.WHEAT));
        say(scene, 70, "Put an item or a Create filter in the slot on its front to choose what it collects", face, true);

        // The radius hint targets the east face and uses a left-pointing arrow, since the setting
        // lives on the side faces and not the front.
        scene.overlay().showControls(util.vector().blockSurface(collector, Direction.EAST), Pointing.LEFT, 50).rightClick();
        say(scene, 70, "Set its radius, from 2 to 10 blocks, on its side faces", util.vector().blockSurface(collector, Direction.EAST), false);
        say(scene, 70, "A redstone signal switches it off", util.vector().topOf(collector), false);
        say(scene, 80, "Tip: put one under a mob farm or next to a field and never pick up drops by hand again",
                util.vector().topOf(chest), false);
    }

    /**
     * The track occupies x=1 to 5 across rows z=3 and z=4; the cart starts at the west end of row
     * z=3.
     */
    public static void maglevRail(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 7);
        scene.title("maglev_rail", "Maglev Rails");
        showPlate(scene, util);

        scene.world().showSection(util.select().fromTo(1, 1, 3, 5, 1, 4), Direction.DOWN);
        scene.idle(10);
        Vec3 start = util.vector().centerOf(1, 1, 3);
        scene.world().createEntity(level -> {
            // The minecart is built with its constructor instead of EntityType.create and placed
            // 0.4 below the block centre, at y=1.1, so it rests on the rail.
            Minecart cart = new Minecart(EntityType.MINECART, level);
            cart.setPos(start.x, start.y - 0.4, start.z);
            return cart;
        });
        scene.idle(10);
        say(scene, 80, "Powered Maglev Rails make minecarts levitate: no friction and three times the speed",
                util.vector().topOf(3, 1, 3), true);
        say(scene, 70, "Power them like powered rails: redstone blocks, torches or levers",
                util.vector().topOf(3, 1, 4), true);
        say(scene, 70, "Without power they brake the cart, handy for stations",
                util.vector().topOf(3, 1, 3), false);
        say(scene, 70, "Riders stay seated, and mobs can be picked up while it floats",
                start, false);
        say(scene, 80, "Tip: mix them with normal rails and only power the long straight stretches",
                util.vector().topOf(5, 1, 3), false);
    }

    /**
     * The elevator at (2,1,2) takes power from (1,1,2); a block at (2,5,2) later marks where the
     * lift stops.
     */
    public static void magneticElevator(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 5);
        scene.title("magnetic_elevator", "The Magnetic Elevator");
        showPlate(scene, util);
        BlockPos elevator = util.grid().at(2, 1, 2);

        scene.world().showSection(util.select().position(elevator), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "The Magnetic Elevator lifts whatever is in the open column above it", util.vector().topOf(elevator), true);

        scene.world().showSection(util.select().position(1, 1, 2), Direction.EAST);
        scene.idle(10);
        // ACTIVE lights the pad on top; it is set as soon as the power source lands, before any
        // lifting is shown.
        scene.world().modifyBlock(elevator, s -> s.setValue(MagneticElevatorBlock.ACTIVE, true), false);
        say(scene, 70, "It needs FE. The pad on top lights up when it is working", util.vector().topOf(elevator), true);

        // The iron ingot spawns just above the pad with an upward velocity of 0.45, standing in
        // for something being lifted, while the stop block at (2,5,2) appears in the same tick.
        scene.world().createItemEntity(util.vector().centerOf(2, 2, 2), new Vec3(0, 0.45, 0), new ItemStack(Items.IRON_INGOT));
        scene.world().showSection(util.select().position(2, 5, 2), Direction.DOWN);
        say(scene, 80, "Step on and you rise up to the first solid block, as high as 32 blocks, and float there",
                util.vector().centerOf(2, 4, 2), true);
        say(scene, 70, "Sneak to sink back down. Walk off to the side to get out",
                util.vector().centerOf(2, 3, 2), false);
        say(scene, 70, "A redstone signal switches it off", util.vector().topOf(elevator), false);
        say(scene, 80, "Tip: a block on top makes a stop: build floors with a gap above the elevator",
                util.vector().topOf(2, 5, 2), false);
    }

    /**
     * Magnets at x=1 to 5 along z=3 form the track; the platform is placed over the west end and
     * pushed east along it.
     */
    public static void floatingPlatform(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = begin(builder, util, 7);
        scene.title("floating_platform", "The Floating Platform");
        showPlate(scene, util);

        scene.world().showSection(util.select().fromTo(1, 1, 3, 5, 1, 3), Direction.DOWN);
        scene.idle(10);
        say(scene, 70, "Point magnet blocks up to make a magnetic track", util.vector().topOf(3, 1, 3), true);

        ElementLink<EntityElement> platform = scene.world().createEntity(level -> {
            FloatingPlatformEntity p = ModEntities.FLOATING_PLATFORM.get().create(level);
            // The position is absolute: x 1.5 and z 3.5 are the centre of the track block at
            // (1,1,3), and y 3.2 floats it above the magnets.
            p.moveTo(1.5, 3.2, 3.5, 0, 0);
            return p;
        });
        scene.idle(10);
        say(scene, 80, "A Floating Platform placed over them hovers in the air: stronger magnets lift it higher",
                util.vector().centerOf(1, 3, 3), true);

        scene.overlay().showControls(util.vector().centerOf(1, 3, 3), Pointing.DOWN, 40).rightClick();
        // Moves the platform 0.1 blocks east each tick for 40 ticks, 4 blocks in total, taking x
        // from 1.5 to 5.5, over the last magnet at (5,1,3) where the next caption points; one tick
        // of idle per step keeps the motion smooth.
        for (int i = 0; i < 40; i++) {
            scene.world().modifyEntity(platform, e -> e.setPos(e.getX() + 0.1, e.getY(), e.getZ()));
            scene.idle(1);
        }
        say(scene, 80, "Right-click it to push it: it glides along the track almost without friction and carries whoever stands on it",
                util.vector().centerOf(5, 3, 3), true);
        say(scene, 70, "Off the track it drops to the ground. Hit it to pick it back up",
                util.vector().centerOf(5, 3, 3), false);
        say(scene, 80, "Tip: electromagnets in the track let you switch sections on and off with redstone",
                util.vector().topOf(3, 1, 3), false);
    }

    /**
     * Each call ties a block or item id to a storyboard name and its scene method; the name
     * matches the id given to scene.title in that method. Battery, railgun and floating platform
     * are keyed by item ids while the rest use block ids, so each scene opens from the id passed
     * to it here.
     */
    static void register(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        helper.addStoryBoard(ModBlocks.DYNAMO.getId(), "dynamo", MagnetismPonderScenes::dynamo);
        helper.addStoryBoard(ModBlocks.ELECTRIC_MOTOR.getId(), "electric_motor", MagnetismPonderScenes::electricMotor);
        helper.addStoryBoard(ModBlocks.COPPER_CABLE.getId(), "copper_cable", MagnetismPonderScenes::copperCable);
        helper.addStoryBoard(ModItems.BATTERY.getId(), "battery", MagnetismPonderScenes::battery);
        helper.addStoryBoard(ModBlocks.ACTIVE_LIGHTNING_ROD.getId(), "active_lightning_rod",
                MagnetismPonderScenes::activeLightningRod);
        helper.addStoryBoard(ModBlocks.WIND_TURBINE.getId(), "wind_turbine", MagnetismPonderScenes::windTurbine);
        helper.addStoryBoard(ModBlocks.INDUSTRIAL_GENERATOR.getId(), "industrial_generator",
                MagnetismPonderScenes::industrialGenerator);
        helper.addStoryBoard(ModBlocks.INDUSTRIAL_MOTOR.getId(), "industrial_motor",
                MagnetismPonderScenes::industrialMotor);
        helper.addStoryBoard(ModBlocks.COIL_WINDER.getId(), "coil_winder", MagnetismPonderScenes::coilWinder);
        helper.addStoryBoard(ModBlocks.MAGNETIC_SEPARATOR.getId(), "magnetic_separator",
                MagnetismPonderScenes::magneticSeparator);
        helper.addStoryBoard(ModBlocks.MAGNETIZER.getId(), "magnetizer", MagnetismPonderScenes::magnetizer);
        helper.addStoryBoard(ModBlocks.INDUCTION_FURNACE.getId(), "induction_furnace",
                MagnetismPonderScenes::inductionFurnace);
        helper.addStoryBoard(ModBlocks.TESLA_COIL.getId(), "tesla_coil", MagnetismPonderScenes::teslaCoil);
        helper.addStoryBoard(ModItems.RAILGUN.getId(), "railgun", MagnetismPonderScenes::railgun);
        helper.addStoryBoard(ModBlocks.ELECTROMAGNET.getId(), "electromagnet", MagnetismPonderScenes::electromagnet);
        helper.addStoryBoard(ModBlocks.FERRITE_MAGNET_BLOCK.getId(), "ferrite_magnet_block",
                MagnetismPonderScenes::ferriteMagnet);
        helper.addStoryBoard(ModBlocks.NEODYMIUM_MAGNET_BLOCK.getId(), "neodymium_magnet_block",
                MagnetismPonderScenes::neodymiumMagnet);
        helper.addStoryBoard(ModBlocks.CREATIVE_ELECTROMAGNET.getId(), "creative_electromagnet",
                MagnetismPonderScenes::creativeElectromagnet);
        helper.addStoryBoard(ModBlocks.COLLECTOR_MAGNET.getId(), "collector_magnet",
                MagnetismPonderScenes::collectorMagnet);
        helper.addStoryBoard(ModBlocks.MAGNETIC_SENSOR.getId(), "magnetic_sensor",
                MagnetismPonderScenes::magneticSensor);
        helper.addStoryBoard(ModBlocks.MAGLEV_RAIL.getId(), "maglev_rail", MagnetismPonderScenes::maglevRail);
        helper.addStoryBoard(ModBlocks.MAGNETIC_ELEVATOR.getId(), "magnetic_elevator", MagnetismPonderScenes::magneticElevator);
        helper.addStoryBoard(ModItems.FLOATING_PLATFORM.getId(), "floating_platform",
                MagnetismPonderScenes::floatingPlatform);
    }
}
