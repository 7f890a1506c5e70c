/*
 * Checks the transport blocks in a live level: floating platforms hovering over upward-facing
 * magnets, maglev rails measured against vanilla powered rails, and magnetic elevators running
 * from an energy buffer. Each test builds its structures through GameTest helpers, runs ticks, and
 * then checks positions, speeds, block states, stored energy or earned advancements. The track and
 * elevator helpers fix the layouts that the numeric expectations rely on, and earned resolves an
 * advancement by Magnetism.id and reports whether the player's progress on it is done.
 */
package com.quaratec.block;

import static org.junit.jupiter.api.Assertions.*;

import com.quaratec.Magnetism;
import com.quaratec.GameTest;
import com.quaratec.MagnetismConfig;
import com.quaratec.entity.FloatingPlatformEntity;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

class TransportTest extends GameTest {

    private boolean earned(ServerPlayer player, String name) {
        return player.getAdvancements().getOrStartProgress(player.server.getAdvancements().get(Magnetism.id(name))).isDone();
    }

    /**
     * Facing UP puts the pole on the top face, which is where the platforms hover.
     */
    private BlockState upward(Block magnet) {
        return magnet.defaultBlockState().setValue(AbstractMagnetBlock.FACING, Direction.UP);
    }

    @Test
    void j14FloatingPlatform() {
        BlockPos magnet = new BlockPos(0, 0, 0);
        place(magnet, upward(ModBlocks.FERRITE_MAGNET_BLOCK.get()));
        // a track of upward magnets, far off; a second platform goes on its first one
        for (int x = 20; x <= 30; x++) place(new BlockPos(x, 0, 40), upward(ModBlocks.FERRITE_MAGNET_BLOCK.get()));
        // The player holds three platforms; two placements use two of them, leaving 1 in hand.
        ServerPlayer player = player(new Vec3(-3.5, 1, 0.5), new ItemStack(ModItems.FLOATING_PLATFORM.get(), 3));
        click(player, magnet, Direction.UP);
        click(player, new BlockPos(20, 0, 40), Direction.UP);
        assertEquals(1, player.getMainHandItem().getCount());
        // The platforms are found by searching boxes around where they were placed, not by keeping
        // references to them.
        FloatingPlatformEntity platform = level.getEntitiesOfClass(FloatingPlatformEntity.class, new AABB(magnet).inflate(2)).get(0);
        FloatingPlatformEntity onTrack = level.getEntitiesOfClass(FloatingPlatformEntity.class, new AABB(20, 0, 40, 21, 3, 41)).get(0);
        Zombie rider = new Zombie(EntityType.ZOMBIE, level);
        // Puts the zombie on the platform's top face so that it rides the platform through the
        // height changes.
        rider.setPos(0.5, platform.getBoundingBox().maxY, 0.5);
        level.addFreshEntity(rider);
        tick(100);
        // The platform on the magnet track stays at x = 20.5 rather than drifting along the row of
        // magnets.
        assertEquals(20.5, onTrack.getX(), 1e-3, "stays where placed on the track");
        // The hover height is the magnet's y + 1 + 0.5 + its strength; for a magnet at y = 0 with
        // strength s, the platform settles at 1.5 + s.
        assertEquals(magnet.getY() + 1 + 0.5 + this.<MagnetBlockEntity>be(magnet).strength(), platform.getY(), 1e-3, "hover height");
        // a stronger magnet lifts it in small steps; the rider stays on top
        place(magnet, upward(ModBlocks.NEODYMIUM_MAGNET_BLOCK.get()));
        tick(100);
        assertEquals(magnet.getY() + 1 + 0.5 + this.<MagnetBlockEntity>be(magnet).strength(), platform.getY(), 1e-3, "stronger hover");
        assertEquals(platform.getBoundingBox().maxY, rider.getY(), 1e-6, "rider on top");
        // right-click pushes it along the player's look (west)
        player.setYRot(90);
        player.interactOn(platform, InteractionHand.MAIN_HAND);
        tick(1);
        assertTrue(platform.getX() < 0.5);
        // With the magnet gone, the platform should drop more than half a block within 10 ticks.
        level.setBlockAndUpdate(magnet, Blocks.AIR.defaultBlockState());
        double y = platform.getY();
        tick(10);
        assertTrue(platform.getY() < y - 0.5, "falls without its magnet");
        // One hit removes the platform and drops exactly one platform item.
        player.attack(platform);
        assertTrue(platform.isRemoved());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, platform.getBoundingBox(), i -> i.getItem().is(ModItems.FLOATING_PLATFORM.get())).size() == 1);
    }

    /** A cart rolling along +z on rails at x, powered by redstone blocks under them when asked. */
    private Minecart track(int x, Block rail, boolean powered, double speed) {
        // Lays 60 rails along +z from z = 0, with a redstone block under each one when powered.
        for (int z = 0; z < 60; z++) {
            if (powered) place(new BlockPos(x, -1, z), Blocks.REDSTONE_BLOCK);
            place(new BlockPos(x, 0, z), rail);
        }
        Minecart cart = new Minecart(EntityType.MINECART, level);
        cart.setPos(x + 0.5, 0, 0.5);
        cart.setDeltaMovement(0, 0, speed);
        level.addFreshEntity(cart);
        return cart;
    }

    @Test
    void j34MaglevRail() {
        // slow enough that the plain rail's 0.4 limit does not clip it
        Minecart cart = track(0, ModBlocks.MAGLEV_RAIL.get(), true, 0.2);
        // A vanilla powered rail five blocks over, with an identical start, gives the baseline for
        // comparison.
        Minecart plain = track(5, Blocks.POWERED_RAIL, true, 0.2);
        // Both carts carry a player, so the comparison stays like for like and the rider can earn
        // the maglev advancement.
        ServerPlayer rider = player(cart.position(), ItemStack.EMPTY);
        rider.startRiding(cart);
        player(plain.position(), ItemStack.EMPTY).startRiding(plain);
        tick(1);
        // the maglev pass adds ×1.12 to what a plain powered rail does
        assertEquals(plain.getDeltaMovement().horizontalDistance() * 1.12, cart.getDeltaMovement().horizontalDistance(), 1e-6);
        // Samples the hover at half a partial tick; a powered cart must float between 0.27 and
        // 0.33 blocks.
        float hover = MaglevRailBlock.hoverHeight(cart, 0.5f);
        assertTrue(hover >= 0.27f && hover <= 0.33f, "hover " + hover);
        // After 15 more ticks, the speed sits exactly at MAX_SPEED.
        tick(15);
        assertEquals(MaglevRailBlock.MAX_SPEED, cart.getDeltaMovement().horizontalDistance(), 1e-6);
        assertTrue(earned(rider, "maglev"));
    }

    @Test
    void maglevUnpoweredKeepsPoweredRailLimit() {
        // Unpowered, with a fast start of 1.0, so that the braking shows.
        Minecart cart = track(0, ModBlocks.MAGLEV_RAIL.get(), false, 1.0);
        BlockPos rail = new BlockPos(0, 0, 0);
        PoweredRailBlock powered = (PoweredRailBlock) Blocks.POWERED_RAIL;
        // An unpowered maglev rail reports the same speed limit as a default powered rail.
        assertEquals(powered.getRailMaxSpeed(powered.defaultBlockState(), level, rail, cart),
                ModBlocks.MAGLEV_RAIL.get().getRailMaxSpeed(level.getBlockState(rail), level, rail, cart));
        tick(1);
        // One tick brings the cart from 1.0 to under 0.5, and it does not hover.
        assertTrue(cart.getDeltaMovement().horizontalDistance() < 0.5, "brakes, no boost");
        assertEquals(0, MaglevRailBlock.hoverHeight(cart, 0));
    }

    private BlockPos elevator(BlockPos pos, int energy) {
        place(pos, ModBlocks.MAGNETIC_ELEVATOR.get());
        // An iron block six blocks up caps the lift; items are expected to stop with their top
        // below y = 6.
        place(pos.above(6), Blocks.IRON_BLOCK);
        // Charges the elevator through its down face.
        level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, Direction.DOWN).receiveEnergy(energy, false);
        return pos;
    }

    @Test
    void j35MagneticElevator() {
        BlockPos pos = elevator(new BlockPos(0, 0, 0), 2000);
        ItemEntity item = drop(new ItemStack(Items.IRON_INGOT), new Vec3(0.5, 1, 0.5));
        tick(60);
        assertTrue(level.getBlockState(pos).getValue(MagneticElevatorBlock.ACTIVE));
        // The ingot is held between y = 5 and the underside of the ceiling block.
        assertTrue(item.getY() > 5 && item.getBoundingBox().maxY < 6, "y " + item.getY());
        MagneticElevatorBlockEntity be = be(pos);
        // Each of the 60 active ticks costs elevatorEnergy() FE out of the starting 2000.
        assertEquals(2000 - 60 * MagnetismConfig.elevatorEnergy(), be.energy(Direction.DOWN).getEnergyStored());
        // players move themselves (client side); the server awards one 4+ blocks up the column
        ServerPlayer high = player(new Vec3(0.5, 4.5, 0.5), ItemStack.EMPTY);
        ServerPlayer low = player(new Vec3(0.5, 2, 0.5), ItemStack.EMPTY);
        tick(1);
        assertTrue(earned(high, "elevator"));
        assertFalse(earned(low, "elevator"));
    }

    @Test
    void elevatorStopsOnRedstoneOrEmptyBuffer() {
        BlockPos switchedOff = elevator(new BlockPos(0, 0, 0), 2000);
        // The redstone block beside the first elevator switches it off.
        place(switchedOff.relative(Direction.WEST), Blocks.REDSTONE_BLOCK);
        // One FE short of a single tick's cost, so the second elevator cannot run.
        BlockPos empty = elevator(new BlockPos(5, 0, 0), MagnetismConfig.elevatorEnergy() - 1);
        ItemEntity a = drop(new ItemStack(Items.IRON_INGOT), new Vec3(0.5, 3, 0.5));
        ItemEntity b = drop(new ItemStack(Items.IRON_INGOT), new Vec3(5.5, 3, 0.5));
        tick(20);
        for (BlockPos pos : new BlockPos[] {switchedOff, empty}) {
            assertFalse(level.getBlockState(pos).getValue(MagneticElevatorBlock.ACTIVE));
        }
        // Both ingots fall from y = 3 back down to the block tops, and the switched-off elevator
        // keeps its full 2000 FE.
        assertTrue(a.getY() < 1.1 && b.getY() < 1.1, "both fall");
        assertEquals(2000, this.<MagneticElevatorBlockEntity>be(switchedOff).energy(Direction.DOWN).getEnergyStored());
    }

    @Test
    void elevatorLiftsOnlyTheLocalPlayerOnTheClient() {
        // A client-side level with no server, so that the local-player path runs alone.
        Level client = new Level(true);
        // ACTIVE is set directly with flag 3, as the client cannot power the elevator itself.
        client.setBlock(new BlockPos(0, 0, 0), ModBlocks.MAGNETIC_ELEVATOR.get().defaultBlockState()
                .setValue(MagneticElevatorBlock.ACTIVE, true), 3);
        Player me = new Player(client, "me");
        me.setPos(0.5, 1, 0.5);
        client.addFreshEntity(me);
        ItemEntity item = new ItemEntity(client, 0.5, 2, 0.5, new ItemStack(Items.IRON_INGOT), 0, 0, 0);
        client.addFreshEntity(item);
        // After one client tick, the local player gains upward velocity while the item keeps
        // falling.
        client.tick();
        assertTrue(me.getDeltaMovement().y > 0);
        assertTrue(item.getDeltaMovement().y < 0, "items are the server's to lift");
    }
}
