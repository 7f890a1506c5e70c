/*
 * Drives two magnetic blocks with placed blocks, dropped items, entities and ticks. The collector
 * magnet sits on a chest with an iron-ingot filter. It must pull only matching items within range
 * into the chest, and pull nothing once redstone powers it. The magnetic sensor is mounted on an
 * iron wall. It must output full power for a floating platform in front of it, zero once the
 * platform is gone, and the strength of a powered electromagnet facing it.
 */
package com.quaratec.block;

import static org.junit.jupiter.api.Assertions.*;

import com.quaratec.GameTest;
import com.quaratec.entity.FloatingPlatformEntity;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModEntities;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CollectorAndSensorTest extends GameTest {

    /** Places a block item as a player would, clicking a face of the block at pos. */
    private void placeAgainst(Block block, BlockPos pos, Direction face) {
        // The block is placed on the neighbour at the clicked face, for example on top of the
        // chest when the face is UP.
        click(player(new Vec3(0.5, 5, 5), new ItemStack(block.asItem())), pos, face);
    }

    /** An item lying on an iron floor block. */
    private ItemEntity onFloor(ItemStack stack, int x, int z) {
        // The floor keeps the dropped item resting at y=1 instead of falling out of the world.
        place(new BlockPos(x, 0, z), Blocks.IRON_BLOCK);
        return drop(stack, new Vec3(x + 0.5, 1, z + 0.5));
    }

    @Test
    void j12CollectorMagnet() {
        // The collector goes directly above the chest, which is where placeAgainst with UP puts
        // it.
        BlockPos chestPos = new BlockPos(0, 0, 0), collector = chestPos.above();
        place(chestPos, Blocks.CHEST);
        placeAgainst(ModBlocks.COLLECTOR_MAGNET.get(), chestPos, Direction.UP);
        CollectorMagnetBlockEntity magnet = be(collector);
        magnet.getBehaviour(FilteringBehaviour.TYPE).setFilter(new ItemStack(Items.IRON_INGOT));
        ItemEntity pulled = onFloor(new ItemStack(Items.IRON_INGOT, 2), 3, 0);
        // From the collector's centre (0.5, 1.5, 0.5) to (5.5, 1, 4.5) the horizontal distance is
        // sqrt(5² + 4²) = 6.4, which is out of range, while the item at (3, 0) is about 3 away.
        ItemEntity outside = onFloor(new ItemStack(Items.IRON_INGOT), 5, 4); // 6.4 blocks away
        // Cobblestone lies within range but does not match the iron-ingot filter.
        ItemEntity other = onFloor(new ItemStack(Items.COBBLESTONE), 3, 1);
        tick(40);
        ChestBlockEntity chest = be(chestPos);
        assertTrue(pulled.isRemoved());
        // Both ingots of the stack of 2 end up together in the first slot.
        assertEquals(2, chest.items.getStackInSlot(0).getCount());
        assertTrue(chest.items.getStackInSlot(0).is(Items.IRON_INGOT));
        assertFalse(outside.isRemoved());
        assertFalse(other.isRemoved());

        // The redstone block north of the collector powers it, which should stop it pulling.
        place(collector.relative(Direction.NORTH), Blocks.REDSTONE_BLOCK);
        ItemEntity idle = onFloor(new ItemStack(Items.IRON_INGOT), 2, 0);
        tick(40);
        assertTrue(level.getBlockState(collector).getValue(CollectorMagnetBlock.POWERED));
        assertFalse(idle.isRemoved());
        // The count stays 2, so the idle ingot was neither pulled nor inserted.
        assertEquals(2, chest.items.getStackInSlot(0).getCount());
    }

    @Test
    void j13MagneticSensor() {
        // The wall is at (0, 1, 0), the sensor at (1, 1, 0) and the watched spot at (2, 1, 0), in
        // a row along the east axis.
        BlockPos wall = new BlockPos(0, 1, 0), sensor = wall.relative(Direction.EAST), front = sensor.relative(Direction.EAST);
        place(wall, Blocks.IRON_BLOCK);
        // Clicking the wall's east face puts the sensor at sensor, facing away from the wall.
        placeAgainst(ModBlocks.MAGNETIC_SENSOR.get(), wall, Direction.EAST);
        // The floor under front lets the platform rest in the watched spot.
        place(front.below(), Blocks.IRON_BLOCK);
        FloatingPlatformEntity platform = ModEntities.FLOATING_PLATFORM.get().create(level);
        platform.setPos(front.getX() + 0.5, front.getY(), front.getZ() + 0.5);
        level.addFreshEntity(platform);
        tick(4);
        assertEquals(15, level.getBlockState(sensor).getValue(MagneticSensorBlock.POWER));
        // The wall is strongly powered, so what lies beyond it receives the signal too.
        assertEquals(15, level.getBestNeighborSignal(wall.relative(Direction.WEST)));

        platform.discard();
        tick(4);
        assertEquals(0, level.getBlockState(sensor).getValue(MagneticSensorBlock.POWER));
        assertEquals(0, level.getBestNeighborSignal(wall.relative(Direction.WEST)));

        // The electromagnet faces WEST, toward the sensor.
        place(front, ModBlocks.ELECTROMAGNET.get().defaultBlockState()
                .setValue(AbstractMagnetBlock.FACING, Direction.WEST));
        // The wire is set to power 10 directly, next to the electromagnet, without a source.
        place(front.relative(Direction.EAST), Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedStoneWireBlock.POWER, 10));
        tick(4);
        // The sensor now reports the wire's strength of 10 rather than the full 15 it gave for the
        // platform.
        assertEquals(10, level.getBlockState(sensor).getValue(MagneticSensorBlock.POWER));
    }
}
