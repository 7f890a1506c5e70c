package com.quaratec.block;

import com.quaratec.MagnetismAdvancements;
import com.quaratec.magnet.Polarity;
import com.quaratec.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Powered rail that accelerates carts passing over it, up to {@link #MAX_SPEED}.
 */
public class MaglevRailBlock extends PoweredRailBlock {

    /** Max speed on energized maglev rail. */
    public static final float MAX_SPEED = 1.2f;

    /** Speed multiplier applied on each pass over maglev rail; capped at MAX_SPEED. */
    private static final double ACCELERATION = 1.12;

    /** Resting height of a hovering cart above the track surface, in blocks. */
    private static final float HOVER = 0.3f;

    /**
     * Unpacks the 0xRRGGBB colour of the south pole into 0..1 channels at particle scale 0.6;
     * 0xFF8000, for example, would give (1.0, 0.502, 0.0).
     */
    private static final DustParticleOptions FIELD_PARTICLE = new DustParticleOptions(
            new Vector3f(
                    (Polarity.SOUTH.rgb() >> 16 & 0xFF) / 255f,
                    (Polarity.SOUTH.rgb() >> 8 & 0xFF) / 255f,
                    (Polarity.SOUTH.rgb() & 0xFF) / 255f),
            0.6f);

    public MaglevRailBlock(BlockBehaviour.Properties properties) {
        super(properties, true);
    }

    /**
     * How high the cart should visually hover above its track block, or 0 if it
     * should ride normally.
     */
    public static float hoverHeight(AbstractMinecart cart, float partialTick) {
        BlockState state = cart.level().getBlockState(cart.blockPosition());
        // Hovers only over a powered maglev block at the cart's own block position; anything else
        // rides flat.
        if (!(state.getBlock() instanceof MaglevRailBlock) || !state.getValue(POWERED)) return 0f;
        float age = cart.tickCount + partialTick;
        // Bobs between 0.27 and 0.33 blocks with a period of about 42 ticks (2π / 0.15). The
        // entity id shifts the phase so that neighbouring carts don't bob in step.
        return HOVER + (float) Math.sin(age * 0.15f + cart.getId()) * 0.03f;
    }

    @Override
    public float getRailMaxSpeed(BlockState state, Level level, BlockPos pos, AbstractMinecart cart) {
        // Unpowered, the rail keeps the ordinary powered-rail limit.
        return state.getValue(POWERED) ? MAX_SPEED : super.getRailMaxSpeed(state, level, pos, cart);
    }

    @Override
    public void onMinecartPass(BlockState state, Level level, BlockPos pos, AbstractMinecart cart) {
        if (!state.getValue(POWERED)) return;
        // Accelerate along the track's current heading, up to the cap.
        Vec3 motion = cart.getDeltaMovement();
        double horizontal = motion.horizontalDistance();
        // Near-stationary carts (0.01 or less) are not kicked, and carts already at or over the
        // cap are left alone.
        if (horizontal > 0.01 && horizontal < MAX_SPEED) {
            // The multiplier never overshoots the cap: at 1.1, min(1.12, 1.2 / 1.1 = 1.0909) lands
            // at exactly 1.2. Vertical motion is untouched.
            double boost = Math.min(ACCELERATION, MAX_SPEED / horizontal);
            cart.setDeltaMovement(motion.x * boost, motion.y, motion.z * boost);
        }
        // Server only, every 16th tick of the cart's age, and only while it is moving. Pitch runs
        // from 0.8 up to 1.52 at the cap.
        if (!level.isClientSide && cart.tickCount % 16 == 0 && horizontal > 0.05) {
            level.playSound(null, pos, ModSounds.MAGLEV_HUM.get(), SoundSource.BLOCKS,
                    0.4f, 0.8f + (float) Math.min(horizontal, MAX_SPEED) * 0.6f);
            // Riding players earn the maglev advancement.
            for (Entity passenger : cart.getPassengers()) {
                if (passenger instanceof ServerPlayer rider) {
                    MagnetismAdvancements.award(rider, "maglev");
                }
            }
        }
        // A thin field shimmer above the moving cart.
        if (level.isClientSide && level.random.nextInt(3) == 0) {
            level.addParticle(FIELD_PARTICLE,
                    cart.getX() + (level.random.nextDouble() - 0.5) * 0.6,
                    pos.getY() + 0.1,
                    cart.getZ() + (level.random.nextDouble() - 0.5) * 0.6,
                    0, 0, 0);
        }
    }
}
