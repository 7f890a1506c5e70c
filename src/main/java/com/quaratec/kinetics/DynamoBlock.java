package com.quaratec.kinetics;

import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Dynamo — converts kinetic stress into FE. An overstressed dynamo produces nothing.
 * Sides other than the shaft side expose the FE buffer for pushing.
 */
public class DynamoBlock extends ShaftInputBlock implements IBE<DynamoBlockEntity> {

    /**
     * Stress impact of the dynamo. generationRate() multiplies shaft speed by the impact that
     * BlockStressValues reports for this block.
     */
    public static final double STRESS_IMPACT = 4.0D;

    public DynamoBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<DynamoBlockEntity> getBlockEntityClass() {
        return DynamoBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends DynamoBlockEntity> getBlockEntityType() {
        // Resolved from the registry holder on each call, so it is valid only after block entities
        // are registered.
        return ModBlockEntities.DYNAMO.get();
    }
}
