// Stand-in for Minecraft 1.21.1 AbstractMinecart (with NeoForge's rail hooks).
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Rolls straight along its motion on rails (no curves or slopes; off rails it stays put): brakes on an unpowered
 * powered rail, moves, slows, boosts on a powered one, keeps within getRailMaxSpeed, then calls onMinecartPass.
 */
public abstract class AbstractMinecart extends Entity {
    /** NeoForge's default cap on any rail's speed. */
    private static final float SPEED_CAP_ON_RAIL = 1.2F;

    protected AbstractMinecart(EntityType<?> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        BlockPos pos = blockPosition();
        if (!(level().getBlockState(pos).getBlock() instanceof BaseRailBlock)) pos = pos.below();
        BlockState state = level().getBlockState(pos);
        if (state.getBlock() instanceof BaseRailBlock rail) moveAlongTrack(pos, state, rail);
    }

    private void moveAlongTrack(BlockPos pos, BlockState state, BaseRailBlock rail) {
        resetFallDistance();
        boolean powered = false;
        Vec3 motion = new Vec3(getDeltaMovement().x, 0, getDeltaMovement().z);
        if (rail instanceof PoweredRailBlock poweredRail && !poweredRail.isActivatorRail()) {
            powered = state.getValue(PoweredRailBlock.POWERED);
            // An unpowered powered rail brakes: halves the speed, stopping below 0.03.
            if (!powered) motion = motion.horizontalDistance() < 0.03 ? Vec3.ZERO : motion.multiply(0.5, 0, 0.5);
        }
        setDeltaMovement(motion);
        double max = Math.min(rail.getRailMaxSpeed(state, level(), pos, this), SPEED_CAP_ON_RAIL);
        double riderScale = getPassengers().isEmpty() ? 1.0 : 0.75;
        move(MoverType.SELF, new Vec3(clamp(riderScale * motion.x, max), 0, clamp(riderScale * motion.z, max)));
        double slowdown = getPassengers().isEmpty() ? 0.96 : 0.997;
        motion = getDeltaMovement().multiply(slowdown, 0, slowdown);
        double speed = motion.horizontalDistance();
        if (powered && speed > 0.01) motion = motion.add(motion.x / speed * 0.06, 0, motion.z / speed * 0.06);
        setDeltaMovement(clamp(motion.x, max), 0, clamp(motion.z, max));
        rail.onMinecartPass(state, level(), pos, this);
    }

    private static double clamp(double value, double max) { return Math.max(-max, Math.min(max, value)); }
}
