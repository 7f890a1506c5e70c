/*
 * Declares the large generator block, which links LargeKineticBlock to
 * IndustrialGeneratorBlockEntity through Create's IBE interface; the class and registered type
 * returned below must describe the same block entity.
 */
package com.quaratec.industrial;

import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Large generator block that takes stress from a kinetic network and turns it into energy. */
public class IndustrialGeneratorBlock extends LargeKineticBlock implements IBE<IndustrialGeneratorBlockEntity> {

    public static final double STRESS_IMPACT = 32.0;

    public IndustrialGeneratorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<IndustrialGeneratorBlockEntity> getBlockEntityClass() {
        return IndustrialGeneratorBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends IndustrialGeneratorBlockEntity> getBlockEntityType() {
        // Read from the registry holder on each call rather than stored, so constructing the block
        // never touches the block entity type.
        return ModBlockEntities.INDUSTRIAL_GENERATOR.get();
    }
}
