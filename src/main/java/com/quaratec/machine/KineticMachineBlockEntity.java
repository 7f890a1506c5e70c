/*
 * Drives a MachineCore from shaft rotation. On the server, each tick turns speed into a progress
 * rate and lets the core advance or complete its job; a completion triggers the block's onFinished
 * effects. A working flag mirrors the core, is saved with the core's items and progress, and
 * reaches clients through sendData. Clients never tick the core, so tickAudio and the goggle
 * progress rely on that synced data.
 */
package com.quaratec.machine;

import com.quaratec.fx.Fx;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Kinetic block entity hosting a {@link MachineCore}: shaft speed advances the job of the
 * block's configured {@link MachineLogic}.
 */
public class KineticMachineBlockEntity extends KineticBlockEntity implements MachineHolder {

    /** Speed at which progress advances by one unit per tick. */
    public static final float REFERENCE_RPM = 32f;

    /**
     * logic() is resolved from the current block state on every call and is null when the block is
     * not a KineticMachineBlock, which leaves the core with no job. level() is null until the
     * entity is placed in a level.
     */
    private final MachineCore core = new MachineCore(() -> setChanged()) {
        @Override
        protected MachineLogic logic() {
            return getBlockState().getBlock() instanceof KineticMachineBlock block ? block.logic() : null;
        }

        @Override
        protected Level level() {
            return KineticMachineBlockEntity.this.level;
        }
    };

    /**
     * The server's last sent view of whether the machine runs; on the client it only changes
     * through read.
     */
    private boolean working;

    public KineticMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public MachineCore core() {
        return core;
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide) {
            return;
        }
        float speed = Math.abs(getSpeed());
        // Speed is taken as an absolute value, so either direction works: 64 RPM gives rate 2, so
        // a 100-unit job takes 50 ticks. When stopped or overstressed, core.tick is skipped
        // entirely, so progress is held rather than reset.
        boolean finished = speed > 0 && !isOverStressed()
                && core.tick(level, speed / REFERENCE_RPM);
        if (finished && getBlockState().getBlock() instanceof KineticMachineBlock block) {
            block.onFinished(level, worldPosition);
        }
        // Sync to clients when the working flag changes or a job finishes, and every 10 ticks while
        // working so the goggles' progress on the client copy stays current.
        boolean nowWorking = speed > 0 && !isOverStressed() && core.working();
        if (nowWorking != working || finished || (nowWorking && level.getGameTime() % 10 == 0)) {
            working = nowWorking;
            sendData();
        }
    }

    @Override
    public void tickAudio() {
        super.tickAudio();
        if (!working || level == null || getSpeed() == 0f
                || !(getBlockState().getBlock() instanceof KineticMachineBlock block)) {
            return;
        }
        RandomSource random = level.random;
        // Pitch follows speed.
        float pitch = 0.8f + (Math.min(Math.abs(getSpeed()), 256f) / 256f) * 0.6f;
        // A hum about one tick in 25. The pitch rises with speed up to 256 RPM: 128 RPM gives 0.8
        // + 0.5 × 0.6 = 1.1.
        if (random.nextInt(25) == 0) {
            Fx.local(level, worldPosition, block.workSound(), 0.4f, pitch);
        }
        // Particle position is within 0.3 of the centre horizontally, just above the top face.
        double x = worldPosition.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.6;
        double z = worldPosition.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.6;
        double y = worldPosition.getY() + 1.02;
        if (random.nextInt(4) == 0) {
            level.addParticle(block.workParticle(), x, y, z, 0, 0.03, 0);
        }
        ItemStack input = core.primaryInput();
        // Item particles of the primary input appear about one tick in eight, thrown upward with
        // small sideways drift.
        if (!input.isEmpty() && random.nextInt(8) == 0) {
            level.addParticle(new ItemParticleOption(ParticleTypes.ITEM, input), x, y, z,
                    (random.nextDouble() - 0.5) * 0.08, 0.1, (random.nextDouble() - 0.5) * 0.08);
        }
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        // The fraction comes from the synced items and progress. For example, 0.456 rounds to 46
        // percent, and it is 0 when no job matches.
        tooltip.add(Component.literal("    ")
                .append(Component.translatable("goggles.magnetism.progress",
                        Math.round(core.progressFraction() * 100))
                        .withStyle(ChatFormatting.AQUA)));
        return true;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        core.save(tag, registries);
        // Written for client packets too, so each sendData carries the flag that tickAudio checks.
        tag.putBoolean("Working", working);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // load also clears the core's cached primary item, so the next job lookup runs fresh
        // against the loaded slots.
        core.load(tag, registries);
        working = tag.getBoolean("Working");
    }
}
