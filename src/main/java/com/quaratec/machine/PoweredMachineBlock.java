/*
 * Runs a horizontal machine block whose facing and ACTIVE flag live in the block state, while its
 * work happens in a PoweredMachineBlockEntity that is ticked on the server only. The constructor
 * fixes the logic, energy draw, finish sound and work particle, and the block entity reads logic()
 * and energyPerTick() back from the block at its position. The server tick sets ACTIVE, and
 * animateTick reads it on the client to show the hum, sparks and particles. Player use is passed
 * to MachineHolder.interact, and removal asks the core to drop its contents.
 */
package com.quaratec.machine;

import com.quaratec.fx.Fx;
import com.quaratec.registry.ModBlockEntities;
import com.quaratec.registry.ModSounds;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.equipment.wrench.IWrenchable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A machine block that runs its {@link MachineLogic} on energy held by its
 * block entity, drawing {@link #energyPerTick} for each working tick.
 */
public class PoweredMachineBlock extends BaseEntityBlock implements IWrenchable {

    /** Horizontal, facing the player who placed it. */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** Set while the machine is working. */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    private final MachineLogic logic;
    private final int energyPerTick;
    private final SoundEvent finishSound;
    private final ParticleOptions workParticle;

    /** Plays the finish sound with a slightly varied pitch. */
    public void onFinished(Level level, BlockPos pos) {
        // A null player makes the sound play for every nearby player. The pitch falls between 0.9
        // and 1.1.
        level.playSound(null, pos, finishSound, SoundSource.BLOCKS, 0.7f,
                0.9f + level.random.nextFloat() * 0.2f);
    }

    public PoweredMachineBlock(BlockBehaviour.Properties properties, MachineLogic logic, int energyPerTick,
                               SoundEvent finishSound, ParticleOptions workParticle) {
        super(properties);
        this.logic = logic;
        this.energyPerTick = energyPerTick;
        this.finishSound = finishSound;
        this.workParticle = workParticle;
        // stateDefinition already holds FACING and ACTIVE at this point, because the superclass
        // constructor builds it through createBlockStateDefinition. New blocks start idle, and
        // placement overrides the facing.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(ACTIVE, false));
    }

    /** FE drawn each working tick. */
    public int energyPerTick() {
        return energyPerTick;
    }

    public MachineLogic logic() {
        return logic;
    }

    // Blocks built by the codec have no logic, no energy draw and no effects.
    private static final MapCodec<PoweredMachineBlock> CODEC =
            simpleCodec(p -> new PoweredMachineBlock(p, MachineLogic.NONE, 0, SoundEvents.EMPTY, ParticleTypes.SMOKE));

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ACTIVE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces back toward the placer. A player looking north places a machine facing
        // south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand,
                                              BlockHitResult hit) {
        // The holder's result is returned unchanged.
        return MachineHolder.interact(level, pos, player, hand, stack);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The interaction with an empty stack happens only when the main hand is really empty.
        // Otherwise PASS lets other handling take over.
        if (!player.getMainHandItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        // result() turns the item interaction result into the plain InteractionResult that this
        // method must return.
        return MachineHolder.interact(level, pos, player, InteractionHand.MAIN_HAND, ItemStack.EMPTY).result();
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // This check skips state changes that keep the same block, such as the server tick
        // toggling ACTIVE. Without it, every toggle would spill the machine's contents.
        if (!state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof PoweredMachineBlockEntity machine) {
            machine.core().dropAll(level, pos);
        }
        // The drop has to run before super, because super removes the block entity that holds the
        // core.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * While the machine works: an electric hum, occasional sparks and the work
     * particle at the front face. An idle machine shows nothing.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.getValue(ACTIVE)) {
            return;
        }

        // The hum plays on one tick in two, with a pitch between 1.0 and 1.3.
        if (random.nextInt(2) == 0) {
            Fx.local(level, pos, ModSounds.ELECTRIC_HUM.get(), 0.3f, 1.0f + random.nextFloat() * 0.3f);
        }
        // One spark appears on one tick in three.
        if (random.nextInt(3) == 0) {
            Fx.sparks(level, pos, random, 1);
        }

        // The work particle comes out of the front face, spread along its width.
        if (random.nextInt(3) != 0) {
            return;
        }
        Direction front = state.getValue(FACING);
        // The particle sits 0.02 beyond the front face and spreads only along that face. Facing
        // east (stepX 1, stepZ 0), x is pos.x + 1.02, z is pos.z + 0.5 ± 0.3, and y ranges over
        // 0.3 to 0.7 above the block's base.
        double fx = pos.getX() + 0.5 + front.getStepX() * 0.52
                + (random.nextDouble() - 0.5) * 0.6 * Math.abs(front.getStepZ());
        double fz = pos.getZ() + 0.5 + front.getStepZ() * 0.52
                + (random.nextDouble() - 0.5) * 0.6 * Math.abs(front.getStepX());
        // The particle drifts slowly upward.
        level.addParticle(workParticle, fx, pos.getY() + 0.3 + random.nextDouble() * 0.4, fz, 0.0, 0.02, 0.0);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PoweredMachineBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Clients get no ticker and learn of work only through the ACTIVE state that the server
        // sends. createTickerHelper gives null when the type is not POWERED_MACHINE.
        return level.isClientSide ? null : createTickerHelper(
                type,
                ModBlockEntities.POWERED_MACHINE.get(),
                (lvl, pos, st, machine) -> PoweredMachineBlockEntity.serverTick(lvl, pos, st, machine));
    }
}
