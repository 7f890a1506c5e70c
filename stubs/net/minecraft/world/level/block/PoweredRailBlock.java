// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.PoweredRailBlock (NeoForge's form): powered by a neighbour signal, no chaining along the track.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.RailShape;

public class PoweredRailBlock extends BaseRailBlock {
    public static final EnumProperty<RailShape> SHAPE = BlockStateProperties.RAIL_SHAPE_STRAIGHT;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    private final boolean isActivator;

    protected PoweredRailBlock(Properties properties, boolean isPoweredRail) {
        super(true, properties);
        this.isActivator = !isPoweredRail;
        registerDefaultState(stateDefinition.any().setValue(POWERED, false));
    }

    public boolean isActivatorRail() { return isActivator; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(SHAPE, POWERED); }
    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { updateState(state, level, pos); }
    @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) { updateState(state, level, pos); }

    private void updateState(BlockState state, Level level, BlockPos pos) {
        // Only a direct neighbour signal powers the rail here; the game's powered rail also takes
        // power passed along up to eight connected rails.
        boolean powered = level.hasNeighborSignal(pos);
        if (powered != state.getValue(POWERED)) level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
    }
}
