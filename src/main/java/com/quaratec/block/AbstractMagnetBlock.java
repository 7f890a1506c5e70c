package com.quaratec.block;

import com.quaratec.fx.Fx;
import com.quaratec.magnet.Polarity;
import com.quaratec.registry.ModBlockEntities;
import com.quaratec.registry.ModSounds;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A magnet block: its pole face points along FACING, and its {@link MagnetBlockEntity} does the
 * pulling. Subclasses set the field strength. An empty hand opens the settings, sneaking with an
 * empty hand flips the pole, and any held item goes on to its own use (field meter, pole piece).
 */
public abstract class AbstractMagnetBlock extends BaseEntityBlock implements IBE<MagnetBlockEntity> {

    /** The pole face; all six directions, so magnets can point up under a floating platform. */
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final EnumProperty<Polarity> POLARITY = EnumProperty.create("polarity", Polarity.class);

    /** Display ticks are random, so these are odds per tick, not periods. */
    private static final int FIELD_PARTICLE_CHANCE = 2;
    private static final int HUM_CHANCE = 4;
    private static final float FIELD_PARTICLE_SCALE = 0.6f;
    private static final double FIELD_PARTICLE_SPEED = 0.05;

    protected AbstractMagnetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Pole-face field in tesla before the block entity's settings scale it. */
    public abstract double fieldStrength(BlockState state, MagnetBlockEntity blockEntity);

    /** Whether the client shows field particles in front of the pole. */
    protected abstract boolean showsField(BlockState state);

    /** Whether the client plays the electric hum. */
    protected boolean hums(BlockState state) {
        return false;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POLARITY);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The pole faces the placer, so looking down places it pointing up.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // A held item passes, so a field meter or pole piece reaches its own useOn.
        if (!player.getMainHandItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            if (player.isShiftKeyDown()) {
                level.setBlock(pos, state.cycle(POLARITY), Block.UPDATE_ALL);
            } else if (player instanceof ServerPlayer serverPlayer
                    && level.getBlockEntity(pos) instanceof MagnetBlockEntity magnet) {
                // MagnetMenu's client constructor reads the position back.
                serverPlayer.openMenu(magnet, buf -> buf.writeBlockPos(pos));
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // A magnet placed beside a powered block starts with that signal, read once its block
        // entity exists.
        if (!oldState.is(this)) {
            level.scheduleTick(pos, this, 1);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        updateSignal(state, level, pos);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   BlockPos neighborPos, boolean movedByPiston) {
        if (!level.isClientSide) {
            updateSignal(state, level, pos);
        }
    }

    /** Hands the strongest neighbour signal to the block entity, which sets the redstone modes. */
    protected void updateSignal(BlockState state, Level level, BlockPos pos) {
        int signal = level.getBestNeighborSignal(pos);
        if (level.getBlockEntity(pos) instanceof MagnetBlockEntity magnet && magnet.signal() != signal) {
            magnet.setSignal(signal);
            // setSignal only saves; clients need it for their strength readout.
            magnet.sendData();
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Polarity, facing or power changes keep the same block and its storage.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof MagnetBlockEntity magnet) {
            magnet.dropStoredItems();
        }
        IBE.onRemove(state, level, pos, newState);
    }

    /** Field particles in the pole's colour leave the pole face; powered magnets hum. */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (showsField(state) && random.nextInt(FIELD_PARTICLE_CHANCE) == 0) {
            Fx.fromFace(level, Fx.dust(state.getValue(POLARITY).rgb(), FIELD_PARTICLE_SCALE), pos,
                    state.getValue(FACING), random, FIELD_PARTICLE_SPEED);
        }
        if (hums(state) && random.nextInt(HUM_CHANCE) == 0) {
            // Pitch 0.9 to 1.1.
            Fx.local(level, pos, ModSounds.ELECTRIC_HUM.get(), 0.2f, 0.9f + random.nextFloat() * 0.2f);
        }
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public Class<MagnetBlockEntity> getBlockEntityClass() {
        return MagnetBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends MagnetBlockEntity> getBlockEntityType() {
        return ModBlockEntities.MAGNET.get();
    }
}
