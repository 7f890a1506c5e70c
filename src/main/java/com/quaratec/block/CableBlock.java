package com.quaratec.block;

import com.quaratec.energy.CableTier;
import com.quaratec.energy.Energy;
import com.quaratec.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A cable of one {@link CableTier}. Each side connects toward the same cable or toward a block
 * that exposes energy on that side; connected cables pool their energy in a CableNetwork.
 */
public class CableBlock extends BaseEntityBlock {

    /** One connection flag per side, named after the side as vanilla's pipe blocks do. */
    public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = Arrays.stream(Direction.values())
            .collect(Collectors.toUnmodifiableMap(Function.identity(), dir -> BooleanProperty.create(dir.getSerializedName())));
    /** Set by the network while it holds or moves energy; the renderer draws sparks then. */
    public static final BooleanProperty ENERGIZED = BooleanProperty.create("energized");

    // Blocks built by the codec are copper cables, the only tier.
    private static final MapCodec<CableBlock> CODEC = simpleCodec(p -> new CableBlock(p, CableTier.COPPER));

    private final CableTier tier;
    /** Outline per state, built once: a core box plus one arm per connected side. */
    private final Map<BlockState, VoxelShape> shapes = new ConcurrentHashMap<>();

    public CableBlock(BlockBehaviour.Properties properties, CableTier tier) {
        super(properties);
        this.tier = tier;
        BlockState state = stateDefinition.any().setValue(ENERGIZED, false);
        for (BooleanProperty side : PROPERTY_BY_DIRECTION.values()) {
            state = state.setValue(side, false);
        }
        registerDefaultState(state);
    }

    public CableTier tier() {
        return tier;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        PROPERTY_BY_DIRECTION.values().forEach(builder::add);
        builder.add(ENERGIZED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = defaultBlockState();
        for (Direction dir : Direction.values()) {
            state = state.setValue(PROPERTY_BY_DIRECTION.get(dir), connects(context.getLevel(), context.getClickedPos(), dir));
        }
        return state;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state.setValue(PROPERTY_BY_DIRECTION.get(direction), connects(level, pos, direction));
    }

    /** The same cable block, or any block offering energy on the face that touches this one. */
    private boolean connects(LevelAccessor level, BlockPos pos, Direction dir) {
        BlockPos next = pos.relative(dir);
        if (level.getBlockState(next).is(this)) {
            return true;
        }
        // Capabilities are looked up on a Level only.
        return level instanceof Level real && Energy.storageAt(real, next, dir.getOpposite()) != null;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // A new cable merges the networks beside it: each hands its pool back to its cables as
        // shares, which the rebuilt network adopts. Connection and ENERGIZED changes are skipped.
        if (oldState.is(this)) {
            return;
        }
        for (Direction dir : Direction.values()) {
            if (level.getBlockEntity(pos.relative(dir)) instanceof CableBlockEntity cable) {
                cable.invalidateNetwork();
            }
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Splitting hands out the shares while this block entity still exists; the rest rebuild
        // from the remaining cables.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof CableBlockEntity cable) {
            cable.invalidateNetwork();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes.computeIfAbsent(state, this::makeShape);
    }

    private VoxelShape makeShape(BlockState state) {
        // halfWidth is in pixels from the block centre.
        double lo = 8 - tier.halfWidth();
        double hi = 8 + tier.halfWidth();
        VoxelShape shape = Block.box(lo, lo, lo, hi, hi, hi);
        for (Direction dir : Direction.values()) {
            if (state.getValue(PROPERTY_BY_DIRECTION.get(dir))) {
                // The arm stretches the core out to the face on that side.
                shape = Shapes.or(shape, Block.box(
                        dir.getStepX() < 0 ? 0 : lo, dir.getStepY() < 0 ? 0 : lo, dir.getStepZ() < 0 ? 0 : lo,
                        dir.getStepX() > 0 ? 16 : hi, dir.getStepY() > 0 ? 16 : hi, dir.getStepZ() > 0 ? 16 : hi));
            }
        }
        return shape;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CableBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // Networks live on the server; clients only see ENERGIZED.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.CABLE.get(), CableBlockEntity::serverTick);
    }
}
