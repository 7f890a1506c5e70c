package com.quaratec.kinetics;

import com.quaratec.registry.ModBlockEntities;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Electric Motor — a shaft block whose block entity drives the kinetic network.
 */
public class ElectricMotorBlock extends ShaftInputBlock implements IBE<ElectricMotorBlockEntity> {

    /** Stress capacity (SU) the motor contributes. */
    public static final double STRESS_CAPACITY = 8.0D;
    /**
     * Top speed for the motor, in RPM.
     */
    public static final int MAX_SPEED = 256;

    public ElectricMotorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // The motor shows no stress impact of its own.
    @Override
    public boolean hideStressImpact() {
        // The motor adds capacity (STRESS_CAPACITY) rather than load, so goggles list no impact
        // line for it.
        return true;
    }

    @Override
    public Class<ElectricMotorBlockEntity> getBlockEntityClass() {
        return ElectricMotorBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ElectricMotorBlockEntity> getBlockEntityType() {
        // Resolved from the registry holder on each call, so it is valid only after block entities
        // are registered.
        return ModBlockEntities.ELECTRIC_MOTOR.get();
    }
}
