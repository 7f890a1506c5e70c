// Stand-in for Create 6 GeneratingKineticBlockEntity.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.stress.BlockStressValues;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A rotation source: it drives itself at getGeneratedSpeed whenever updateGeneratedRotation runs. */
public class GeneratingKineticBlockEntity extends KineticBlockEntity {
    public GeneratingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public float getGeneratedSpeed() { return 0; }

    /** Takes the generated speed as its own (server side), as the network does when re-seating the source. */
    public void updateGeneratedRotation() {
        if (level == null || level.isClientSide) return;
        float previous = speed;
        source = null;
        setSpeed(getGeneratedSpeed());
        if (previous != speed) onSpeedChanged(previous);
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        boolean added = super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        float capacity = (float) BlockStressValues.getCapacity(getBlockState().getBlock());
        if (capacity == 0) return added;
        goggleStats(tooltip, "Generator Stats:", "Kinetic Stress Capacity:", Math.abs(capacity * getTheoreticalSpeed()));
        return true;
    }
}
