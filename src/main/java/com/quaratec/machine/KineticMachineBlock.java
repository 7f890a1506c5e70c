/*
 * A shaft-input block that carries one machine's configuration: its MachineLogic, stress impact,
 * finish sound, a deferred work sound and a work particle. The block entity reads these by casting
 * its block, so all machines of one block share them. Right-clicks with or without an item both go
 * through MachineHolder.interact. When the block is replaced by a different block, the entity's
 * items are dropped before the superclass cleanup runs.
 */
package com.quaratec.machine;

import com.quaratec.kinetics.ShaftInputBlock;
import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.foundation.block.IBE;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A shaft-driven machine running a {@link MachineLogic}: its block entity holds two input slots
 * and four output slots, producing chance-based results as the shaft turns.
 */
public class KineticMachineBlock extends ShaftInputBlock implements IBE<KineticMachineBlockEntity> {

    private final MachineLogic logic;
    private final double stressImpact;
    private final SoundEvent finishSound;
    /**
     * Kept as a Supplier, so the sound is only resolved each time workSound() is called, not at
     * construction.
     */
    private final Supplier<SoundEvent> workSound;
    private final ParticleOptions workParticle;

    public KineticMachineBlock(BlockBehaviour.Properties properties, MachineLogic logic, double stressImpact,
                               SoundEvent finishSound, Supplier<SoundEvent> workSound,
                               ParticleOptions workParticle) {
        super(properties);
        this.logic = logic;
        this.stressImpact = stressImpact;
        this.finishSound = finishSound;
        this.workSound = workSound;
        this.workParticle = workParticle;
    }

    public double stressImpact() { return stressImpact; }
    public MachineLogic logic() { return logic; }
    public SoundEvent workSound() { return workSound.get(); }
    public ParticleOptions workParticle() { return workParticle; }

    /** Fired server-side when a job finishes: finish chime and a small particle flash. */
    public void onFinished(Level level, BlockPos pos) {
        // A null player excludes no listener, and the pitch varies randomly between 0.9 and 1.1.
        level.playSound(null, pos, finishSound, SoundSource.BLOCKS, 0.6f,
                0.9f + level.random.nextFloat() * 0.2f);
        // Particles are only sent from a ServerLevel: eight of them, spread 0.25 sideways and 0.05
        // vertically, just above the top face.
        if (level instanceof ServerLevel server) {
            server.sendParticles(workParticle, pos.getX() + 0.5, pos.getY() + 1.05,
                    pos.getZ() + 0.5, 8, 0.25, 0.05, 0.25, 0.05);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand,
                                              BlockHitResult hit) {
        return MachineHolder.interact(level, pos, player, hand, stack);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Only a truly empty main hand takes items out.
        if (!player.getMainHandItem().isEmpty()) {
            // useWithoutItem is also reached when useItemOn passes to the default interaction with
            // an item held, for example when nothing fits. Without this check, that click would
            // fall through and take the outputs.
            return InteractionResult.PASS;
        }
        // The empty stack sends interact down its take-outputs or take-inputs branch, and result()
        // converts its ItemInteractionResult to an InteractionResult.
        return MachineHolder.interact(level, pos, player, InteractionHand.MAIN_HAND,
                ItemStack.EMPTY).result();
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The check is false for state-only changes such as a new facing, so those keep the
        // inventory. Dropping must happen before super.onRemove, which removes the block entity
        // when the block changes.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof KineticMachineBlockEntity machine) {
            machine.core().dropAll(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public Class<KineticMachineBlockEntity> getBlockEntityClass() {
        return KineticMachineBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends KineticMachineBlockEntity> getBlockEntityType() {
        return ModBlockEntities.KINETIC_MACHINE.get();
    }
}
