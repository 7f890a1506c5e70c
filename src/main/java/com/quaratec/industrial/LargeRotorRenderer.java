package com.quaratec.industrial;

import com.quaratec.client.ModPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Renders the industrial rotor model facing the block's horizontal facing.
 */
public class LargeRotorRenderer<T extends KineticBlockEntity> extends KineticBlockEntityRenderer<T> {

    public LargeRotorRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected SuperByteBuffer getRotatedModel(T be, BlockState state) {
        // The rotor model is oriented to the block's horizontal facing.
        return CachedBuffers.partialFacing(ModPartialModels.INDUSTRIAL_ROTOR, state,
                state.getValue(LargeKineticBlock.HORIZONTAL_FACING));
    }

    // The rotor extends past its own block; grow the bounds by one block so it isn't culled.
    @Override
    public AABB getRenderBoundingBox(T be) {
        // One block in each direction gives a 3×3×3 box centred on this block.
        return new AABB(be.getBlockPos()).inflate(1);
    }
}
