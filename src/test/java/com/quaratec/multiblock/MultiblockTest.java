/*
 * Covers the 3×3×3 machines that one item builds around a central controller. Placement fills the
 * cube with parts that point to the controller and share its energy storage. Breaking any part
 * clears the cube, and a blocked placement is refused on the client. The generator, motor, tesla
 * coil and wind turbine are each run with energy and batteries placed beside chosen parts.
 */
package com.quaratec.multiblock;

import static org.junit.jupiter.api.Assertions.*;

import com.quaratec.GameTest;
import com.quaratec.energy.Energy;
import com.quaratec.industrial.IndustrialGeneratorBlock;
import com.quaratec.industrial.IndustrialGeneratorBlockEntity;
import com.quaratec.industrial.IndustrialMotorBlock;
import com.quaratec.industrial.IndustrialMotorBlockEntity;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;
import com.quaratec.tesla.TeslaCoilBlockEntity;
import com.quaratec.turbine.WindTurbineBlockEntity;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class MultiblockTest extends GameTest {

    /**
     * Clicking the top of the iron block at the origin builds the cube on y = 1 to 3, so the
     * controller at its centre is at y = 2.
     */
    private final BlockPos controller = new BlockPos(0, 2, 0);

    private IEnergyStorage energy(BlockPos pos) {
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null);
    }

    private Stream<BlockPos> cube() {
        // Covers all 27 positions, including the controller. betweenClosed reuses one mutable
        // position, so callers use each one inside the stream and never collect them.
        return StreamSupport.stream(BlockPos.betweenClosed(controller.offset(-1, -1, -1), controller.offset(1, 1, 1)).spliterator(), false);
    }

    private Zombie zombie(double x) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(x, controller.getY(), 0.5);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void j27MultiblockPlacement() {
        place(new BlockPos(0, 0, 0), Blocks.IRON_BLOCK);
        ServerPlayer player = player(new Vec3(0.5, 1, 5.5), new ItemStack(ModBlocks.INDUSTRIAL_GENERATOR.get()));
        click(player, new BlockPos(0, 0, 0), Direction.UP);
        assertTrue(level.getBlockState(controller).is(ModBlocks.INDUSTRIAL_GENERATOR.get()));
        assertTrue(player.getMainHandItem().isEmpty());
        // Each of the 27 − 1 = 26 non-controller positions must hold a part that names this
        // controller.
        long parts = cube()
                .filter(p -> level.getBlockEntity(p) instanceof StructurePart part && controller.equals(part.controller()))
                .count();
        assertEquals(26, parts);
        // The part's capability is the controller's single storage object, not a copy.
        assertSame(this.<IndustrialGeneratorBlockEntity>be(controller).structureEnergy(null), energy(controller.relative(Direction.EAST)));

        level.destroyBlock(controller.offset(1, 1, 1), true);
        assertTrue(cube()
                .allMatch(p -> level.getBlockState(p).isAir()));
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(controller).inflate(3)).stream()
                .filter(e -> e.getItem().is(ModBlocks.INDUSTRIAL_GENERATOR.get().asItem())).count());
    }

    @Test
    void j27NoRoomSaysSoOnTheClient() {
        Level client = new Level(true);
        client.setBlock(new BlockPos(0, 0, 0), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        // (1, 3, 1) is the top corner of the cube that would be built around (0, 2, 0). Placement
        // must fail, place nothing and keep the item.
        client.setBlock(new BlockPos(1, 3, 1), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        Player player = new Player(client, "tester");
        ItemStack stack = new ItemStack(ModBlocks.INDUSTRIAL_GENERATOR.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 1, 0.5), Direction.UP, new BlockPos(0, 0, 0), false);
        assertEquals(InteractionResult.FAIL, stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit)));
        assertEquals("Not enough room to build here", player.actionBarMessages.get(0).getString());
        assertTrue(client.getBlockState(controller).isAir());
        assertEquals(1, stack.getCount());
    }

    @Test
    void j24IndustrialGenerator() {
        place(controller, ModBlocks.INDUSTRIAL_GENERATOR.get());
        // Two blocks east touches a side part's face. Two blocks north is at the end of the shaft
        // axis.
        BlockPos side = controller.relative(Direction.EAST, 2), shaftEnd = controller.relative(Direction.NORTH, 2);
        place(side, ModBlocks.BATTERY.get());
        place(shaftEnd, ModBlocks.BATTERY.get());
        this.<IndustrialGeneratorBlockEntity>be(controller).setSpeed(64);
        tick(20);
        // The cast truncates one tick's output, so the battery expects 20 truncated per-tick
        // amounts.
        int perTick = (int) (64 * IndustrialGeneratorBlock.STRESS_IMPACT * Energy.FE_PER_SU
                * IndustrialGeneratorBlockEntity.EFFICIENCY);
        assertEquals(20 * perTick, energy(side).getEnergyStored());
        assertEquals(0, energy(shaftEnd).getEnergyStored(), "no output along the shaft axis");
    }

    @Test
    void j25IndustrialMotor() {
        place(controller, ModBlocks.INDUSTRIAL_MOTOR.get());
        IndustrialMotorBlockEntity motor = be(controller);
        energy(controller.relative(Direction.EAST)).receiveEnergy(IndustrialMotorBlockEntity.MAX_INPUT, false);
        tick(1);
        assertEquals(64, Math.abs(motor.getSpeed()));
        ServerPlayer player = player(new Vec3(3.5, 2, 0.5), ItemStack.EMPTY);
        // An empty-handed click on a side part raises the target by one step. A sneaking click on
        // the controller lowers it again.
        click(player, controller.relative(Direction.EAST), Direction.EAST);
        assertEquals(64 + IndustrialMotorBlock.SPEED_STEP, Math.abs(motor.getSpeed()));
        assertEquals("Target speed: 72 RPM", player.actionBarMessages.get(0).getString());
        player.setShiftKeyDown(true);
        click(player, controller, Direction.UP);
        assertEquals(64, Math.abs(motor.getSpeed()));
    }

    @Test
    void j25MotorNeedsItsReserveAndStopsWhenDrained() {
        place(controller, ModBlocks.INDUSTRIAL_MOTOR.get());
        IndustrialMotorBlockEntity motor = be(controller);
        IEnergyStorage shaftPart = energy(controller.relative(Direction.NORTH));
        // Nine ticks' worth is below the ten-tick reserve. The motor stays still, and the start
        // after one more tick's worth shows nothing was drawn while waiting.
        shaftPart.receiveEnergy(motor.consumption() * 9, false);
        tick(5);
        assertEquals(0, motor.getSpeed(), "waits for ten ticks' worth");
        shaftPart.receiveEnergy(motor.consumption(), false);
        tick(10);
        assertEquals(64, Math.abs(motor.getSpeed()));
        // Ten ticks' worth gives exactly ten running ticks, and the eleventh tick stops the motor.
        tick(1);
        assertEquals(0, motor.getSpeed());
    }

    @Test
    void j26TeslaCoil() {
        place(controller, ModBlocks.TESLA_COIL.get());
        IEnergyStorage coil = energy(controller.above());
        for (int i = 0; i < 4; i++) coil.receiveEnergy(TeslaCoilBlockEntity.MAX_INPUT, false);
        // One zombie is 6.5 blocks east, within zapping range; the other is at 12.5, outside it.
        Zombie near = zombie(6.5), far = zombie(12.5);
        BlockPos battery = controller.relative(Direction.WEST, 7);
        place(battery, ModBlocks.BATTERY.get());
        ServerPlayer player = player(new Vec3(-3.5, 2, 0.5), new ItemStack(ModItems.RAILGUN.get()));
        tick(5);
        assertTrue(player.getMainHandItem().getCapability(Capabilities.EnergyStorage.ITEM).getEnergyStored() > 0);
        assertTrue(energy(battery).getEnergyStored() > 0);
        int stored = coil.getEnergyStored();
        tick(5);
        assertTrue(near.getHealth() < near.getMaxHealth());
        assertEquals(far.getMaxHealth(), far.getHealth());
        // Over these five ticks the coil's store drops by exactly one ZAP_COST.
        assertEquals(stored - TeslaCoilBlockEntity.ZAP_COST, coil.getEnergyStored());
    }

    @Test
    void j23WindTurbine() {
        BlockPos low = new BlockPos(0, 70, 0), high = new BlockPos(20, 200, 0), walled = new BlockPos(40, 200, 0);
        for (BlockPos p : new BlockPos[] {low, high, walled}) place(p, ModBlocks.WIND_TURBINE.get());
        // facing north: the rotor plane is the square around the hub, in front of the top part
        place(walled.above().relative(Direction.NORTH).offset(WindTurbineBlockEntity.BLADE_RADIUS, 1, 0), Blocks.IRON_BLOCK);
        tick(40);
        int clear = energy(high).getEnergyStored();
        assertTrue(clear > energy(low).getEnergyStored());
        assertEquals(0, energy(walled).getEnergyStored());

        level.setWeatherParameters(0, 6000, true, true);
        tick(20);
        int before = energy(high).getEnergyStored();
        tick(21);
        // A gain over 21 storm ticks above the 40-tick clear total means the storm rate is more
        // than 40 / 21 ≈ 1.9 times the clear rate.
        assertTrue(energy(high).getEnergyStored() - before > clear, "a storm blows harder");

        BlockPos battery = low.below().relative(Direction.EAST);
        place(battery, ModBlocks.BATTERY.get());
        tick(1);
        assertTrue(energy(battery).getEnergyStored() > 0);
    }
}
