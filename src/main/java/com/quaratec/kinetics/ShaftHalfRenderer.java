package com.quaratec.kinetics;

import com.quaratec.client.ModPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the machine rotor partial model in place of the usual shaft, rotating with the
 * block's speed and facing.
 */
public class ShaftHalfRenderer<T extends KineticBlockEntity> extends KineticBlockEntityRenderer<T> {

    public ShaftHalfRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected SuperByteBuffer getRotatedModel(T be, BlockState state) {
        // The rotor partial is chosen from the state and turned to its facing. The superclass then
        // spins it by the block entity's speed.
        return CachedBuffers.partialFacing(ModPartialModels.machineRotor(state), state);
    }
}
