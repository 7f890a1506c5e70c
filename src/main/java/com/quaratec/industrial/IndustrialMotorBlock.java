package com.quaratec.industrial;

import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Large motor block: turns structure energy into rotation; right-click changes its target speed. */
public class IndustrialMotorBlock extends LargeKineticBlock implements IBE<IndustrialMotorBlockEntity> {

    /** RPM added by a right-click, or taken away by a sneaking one. */
    public static final int SPEED_STEP = 8;

    public IndustrialMotorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // Clicks on a structure part arrive here too, through StructurePart.useOnController.
        if (!level.isClientSide) {
            withBlockEntityDo(level, pos,
                    be -> be.adjustSpeed(player.isShiftKeyDown() ? -SPEED_STEP : SPEED_STEP, player));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public Class<IndustrialMotorBlockEntity> getBlockEntityClass() {
        return IndustrialMotorBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends IndustrialMotorBlockEntity> getBlockEntityType() {
        return ModBlockEntities.INDUSTRIAL_MOTOR.get();
    }
}
