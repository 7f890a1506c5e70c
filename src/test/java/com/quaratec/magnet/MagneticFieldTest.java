/*
 * Checks the magnetic field: magnetizing items dropped on a redstone-driven electromagnet,
 * inverse-square falloff and cone taper, cancellation between opposite poles, and the configured
 * range cap. magnet() places a magnet with a chosen facing and polarity. field() samples the field
 * strength in tesla at a point, and signal() sets the redstone power beside the origin.
 */
package com.quaratec.magnet;

import static org.junit.jupiter.api.Assertions.*;

import com.quaratec.GameTest;
import com.quaratec.MagnetismConfig;
import com.quaratec.block.AbstractMagnetBlock;
import com.quaratec.block.FerriteMagnetBlock;
import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MagneticFieldTest extends GameTest {

    private final BlockPos pos = new BlockPos(0, 0, 0);

    /**
     * Facing and polarity are set explicitly, so no test depends on the block's defaults.
     */
    private MagnetBlockEntity magnet(BlockPos at, Block block, Direction facing, Polarity polarity) {
        place(at, block.defaultBlockState().setValue(AbstractMagnetBlock.FACING, facing)
                .setValue(AbstractMagnetBlock.POLARITY, polarity));
        return be(at);
    }

    private double field(double x, double y, double z) {
        return MagneticField.sample(level, new Vec3(x, y, z)).tesla();
    }

    /**
     * Calling this again replaces the wire, which is how tests change the strength mid-run.
     */
    private void signal(int power) {
        place(pos.relative(Direction.WEST), Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedStoneWireBlock.POWER, power));
    }

    /** Ingots lying on an upward electromagnet: 0.8 T at the pole is about 0.63 T at the ingots. */
    @Test
    void j11Magnetizing() {
        magnet(pos, ModBlocks.ELECTROMAGNET.get(), Direction.UP, Polarity.NORTH);
        signal(8);
        ItemEntity ingots = drop(new ItemStack(ModItems.FERRITE_INGOT.get(), 4), new Vec3(0.5, 1, 0.5));
        tick(50);
        signal(2); // 0.2 T: no work, but the progress stays
        tick(200);
        assertTrue(ingots.getItem().is(ModItems.FERRITE_INGOT.get()));
        signal(8);
        // 50 earlier ticks plus 40 here make 90 strong-field ticks, which is still short. The next
        // 10 reach 100 and turn all four ingots, in the same item entity.
        tick(40);
        assertTrue(ingots.getItem().is(ModItems.FERRITE_INGOT.get()));
        tick(10);
        assertTrue(ingots.getItem().is(ModItems.FERRITE_MAGNET.get()));
        assertEquals(4, ingots.getItem().getCount());
        assertFalse(ingots.isRemoved());
    }

    @Test
    void fieldFallsOffWithDistanceAndTapersOverTheCone() {
        MagnetBlockEntity magnet = magnet(pos, ModBlocks.NEODYMIUM_MAGNET_BLOCK.get(), Direction.EAST, Polarity.NORTH);
        tick(1);
        // The values at x = 1, 2 and 3 fall to 1, 1/4 and 1/9 of the pole value: an inverse square
        // in x along the axis.
        double pole = field(1, 0.5, 0.5), ahead = field(3, 0.5, 0.5);
        assertEquals(FerriteMagnetBlock.NEODYMIUM_FIELD, pole, 1e-9);
        assertEquals(pole / 4, field(2, 0.5, 0.5), 1e-9);
        assertEquals(pole / 9, ahead, 1e-9);
        // Two blocks from the pole, 60 degrees off its axis.
        double aside = field(2, 0.5 + Math.sqrt(3), 0.5);
        assertTrue(aside > 0 && aside < ahead, "tapers toward the cone's edge");
        assertEquals(0, field(0.5, 2, 0.5), "above the magnet, outside the cone");

        // The 60-degree point had field before, so the starting cone is wider than 60 degrees.
        // Three steps down leave it at 45.
        for (int i = 0; i < 3; i++) magnet.pressButton(MagnetBlockEntity.BUTTON_CONE_DOWN, true);
        assertEquals(45, magnet.coneAngle());
        assertEquals(0, field(2, 0.5 + Math.sqrt(3), 0.5), "outside a 45 degree cone");
        assertTrue(field(3, 0.5, 0.5) > ahead, "a narrower cone is stronger on its axis");
    }

    @Test
    void oppositePolesCancel() {
        magnet(pos, ModBlocks.NEODYMIUM_MAGNET_BLOCK.get(), Direction.EAST, Polarity.NORTH);
        BlockPos other = new BlockPos(4, 0, 0);
        magnet(other, ModBlocks.NEODYMIUM_MAGNET_BLOCK.get(), Direction.WEST, Polarity.SOUTH);
        tick(1);
        // Pole faces at x = 1 and x = 4 are each 1.5 blocks from 2.5, with equal strength and
        // opposite polarity, so they sum to zero. At 3.5 the south pole is nearer.
        assertEquals(0, field(2.5, 0.5, 0.5), 1e-9);
        assertEquals(Polarity.SOUTH, MagneticField.sample(level, new Vec3(3.5, 0.5, 0.5)).polarity());
        magnet(other, ModBlocks.NEODYMIUM_MAGNET_BLOCK.get(), Direction.WEST, Polarity.NORTH);
        // With the same polarity, each magnet gives NEODYMIUM_FIELD / 2.5² here, and the two add.
        assertEquals(2 * FerriteMagnetBlock.NEODYMIUM_FIELD / (2.5 * 2.5), field(2.5, 0.5, 0.5), 1e-9);
    }

    /** A creative magnet's field would still be felt 34 blocks out; the configured range stops it. */
    @Test
    void rangeCappedByConfig() {
        MagnetBlockEntity magnet = magnet(pos, ModBlocks.CREATIVE_ELECTROMAGNET.get(), Direction.EAST, Polarity.NORTH);
        double max = MagnetismConfig.magnetMaxRange();
        ItemEntity inside = drop(new ItemStack(Items.IRON_INGOT), new Vec3(max, 0.375, 0.5));
        ItemEntity beyond = drop(new ItemStack(Items.IRON_INGOT), new Vec3(max + 3, 0.375, 0.5));
        tick(1);
        assertEquals(max, magnet.range());
        // A negative x velocity means the ingot is pulled back toward the magnet. The ingot three
        // blocks past the range gets neither a push nor any field.
        assertTrue(inside.getDeltaMovement().x < 0);
        assertEquals(0, beyond.getDeltaMovement().x);
        assertEquals(0, field(max + 3, 0.5, 0.5));
    }
}
