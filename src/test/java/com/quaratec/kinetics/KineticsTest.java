/*
 * Tests the dynamo, which turns rotation into FE, and the electric motor, which turns FE into
 * rotation. Expected per-tick amounts come from the stress constants, Energy.FE_PER_SU and
 * Energy.EFFICIENCY. stored reads a block's energy from the UP side.
 */
package com.quaratec.kinetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quaratec.GameTest;
import com.quaratec.energy.Energy;
import com.quaratec.registry.ModBlocks;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class KineticsTest extends GameTest {

    private static final BlockPos O = new BlockPos(0, 0, 0);
    private static final BlockPos EAST = new BlockPos(1, 0, 0);
    private static final BlockPos WEST = new BlockPos(-1, 0, 0);

    private int stored(BlockPos pos) {
        return Energy.storageAt(level, pos, Direction.UP).getEnergyStored();
    }

    @Test
    void j20Dynamo() {
        // Facing west, with batteries on both sides. Only the east battery may receive output.
        place(O, ModBlocks.DYNAMO.get().defaultBlockState().setValue(DynamoBlock.FACING, Direction.WEST));
        place(EAST, ModBlocks.BATTERY.get());
        place(WEST, ModBlocks.BATTERY.get());
        DynamoBlockEntity dynamo = be(O);
        tick(10);
        // At speed zero the dynamo produces nothing.
        assertEquals(0, stored(EAST));

        dynamo.setSpeed(64);
        tick(10);
        // FE per tick is speed times stress impact times FE per SU times efficiency, truncated to
        // an int.
        int perTick = (int) (64 * DynamoBlock.STRESS_IMPACT * Energy.FE_PER_SU * Energy.EFFICIENCY);
        assertEquals(10 * perTick, stored(EAST));
        assertEquals(0, stored(WEST), "nothing leaves through the shaft face");
        assertNull(Energy.storageAt(level, O, Direction.WEST));

        dynamo.setOverStressed(true);
        tick(10);
        // While overstressed nothing is added, so the total stays at ten ticks' output.
        assertEquals(10 * perTick, stored(EAST));
    }

    @Test
    void j21ElectricMotor() {
        place(O, ModBlocks.ELECTRIC_MOTOR.get().defaultBlockState().setValue(ElectricMotorBlock.FACING, Direction.EAST));
        ElectricMotorBlockEntity motor = be(O);
        // Facing east, the motor takes FE on its west face and offers no storage on its east face.
        IEnergyStorage input = Energy.storageAt(level, O, Direction.WEST);
        assertNull(Energy.storageAt(level, O, Direction.EAST));
        motor.getBehaviour(ScrollValueBehaviour.TYPE).setValue(64);
        tick(5);
        assertEquals(0, motor.getSpeed(), "no FE, no rotation");

        // A single receive is capped at MAX_INPUT.
        assertEquals(ElectricMotorBlockEntity.MAX_INPUT, input.receiveEnergy(ElectricMotorBlockEntity.CAPACITY, false));
        tick(10);
        assertEquals(64, motor.getSpeed());
        // The per-tick cost is rounded up: speed times stress capacity times FE per SU, divided by
        // efficiency. Ten ticks cost ten times that.
        int draw = (int) Math.ceil(64 * ElectricMotorBlock.STRESS_CAPACITY * Energy.FE_PER_SU / Energy.EFFICIENCY);
        assertEquals(ElectricMotorBlockEntity.MAX_INPUT - 10 * draw, input.getEnergyStored());

        // This is at least as many ticks as the remaining buffer can pay for, so the motor runs
        // out.
        tick(ElectricMotorBlockEntity.MAX_INPUT / draw);
        assertEquals(0, motor.getSpeed(), "stops once it cannot pay for a tick");
        assertEquals(0, motor.getGeneratedSpeed());

        // A restart waits for ten ticks' worth of FE.
        input.receiveEnergy(9 * draw, false);
        // Nine ticks' worth plus any remainder below one tick's cost is still under ten ticks'
        // worth, so the motor stays stopped.
        tick(3);
        assertEquals(0, motor.getSpeed());
        input.receiveEnergy(draw, false);
        tick(1);
        // One more tick's worth reaches the threshold, and the motor restarts within a tick.
        assertEquals(64, motor.getSpeed());
    }
}
