// Stand-in for Create 6 KineticBlockEntity.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A rotating block entity. There is no kinetic network: whoever drives it (a test, as a shaft would)
 * calls setSpeed, and setOverStressed stands in for the network's stress check.
 */
public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    protected float speed;
    protected boolean overStressed;
    /** The block that drives this one; null for none, or for a generator driving itself. */
    protected BlockPos source;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    @Override
    public void tick() {
        super.tick();
        if (level != null && level.isClientSide) tickAudio();
    }

    public void tickAudio() {}
    public float getSpeed() { return overStressed ? 0 : getTheoreticalSpeed(); }
    public float getTheoreticalSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean isOverStressed() { return overStressed; }
    /** Stand-in: what the network's stress check would decide. */
    public void setOverStressed(boolean overStressed) { this.overStressed = overStressed; }
    public boolean hasSource() { return source != null; }
    public void onSpeedChanged(float previousSpeed) { setChanged(); }

    public static float convertToDirection(float axisSpeed, Direction d) {
        return d.getAxisDirection() == Direction.AxisDirection.POSITIVE ? axisSpeed : -axisSpeed;
    }

    /** Create's kinetic stats: the stress impact at the current speed, when the block draws any. */
    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        float impact = (float) BlockStressValues.getImpact(getBlockState().getBlock());
        if (impact == 0) return false;
        goggleStats(tooltip, "Kinetic Stats:", "Kinetic Stress Impact:", impact * Math.abs(getTheoreticalSpeed()));
        return true;
    }

    /** Create's goggle block: a header, a label and the stress units at current speed, indented as Create does. */
    protected static void goggleStats(List<Component> tooltip, String header, String label, float su) {
        tooltip.add(Component.literal("    " + header));
        tooltip.add(Component.literal("    ").append(Component.literal(label).withStyle(ChatFormatting.GRAY)));
        tooltip.add(Component.literal("     ").append(Component.literal(String.format("%,.0fsu ", su))
                .withStyle(ChatFormatting.AQUA)).append(Component.literal("at current speed").withStyle(ChatFormatting.DARK_GRAY)));
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putFloat("Speed", speed);
        tag.putBoolean("Overstressed", overStressed);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        speed = tag.getFloat("Speed");
        overStressed = tag.getBoolean("Overstressed");
    }
}
