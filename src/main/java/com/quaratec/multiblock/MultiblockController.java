package com.quaratec.multiblock;

import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Implemented by block classes of the multiblock core. Provides the structure
 * layout and a way to assemble / tear down the structure.
 */
public interface MultiblockController {

    MultiblockShape shape();

    /** Non-null if the structure has shaft blocks along this axis. */
    default Direction.Axis shaftAxis(BlockState state) {
        // Null means no shaft; every offset then gets a plain structure block.
        return null;
    }

    /** Places structure blocks around the already-placed controller at {@code controller}. */
    static void build(Level level, BlockPos controller, BlockState controllerState) {
        // Parts are placed only on the server; UPDATE_ALL notifies neighbours and sends each change
        // to clients.
        if (level.isClientSide) return;
        // The layout and shaft axis come from the controller block, so any other block state
        // builds nothing.
        if (!(controllerState.getBlock() instanceof MultiblockController mc)) return;
        Direction.Axis axis = mc.shaftAxis(controllerState);
        for (BlockPos offset : mc.shape().offsets()) {
            BlockPos p = controller.offset(offset);
            BlockState partState = (axis != null && MultiblockShape.onAxis(offset, axis))
                    ? ModBlocks.STRUCTURE_SHAFT.get().defaultBlockState().setValue(BlockStateProperties.AXIS, axis)
                    : ModBlocks.STRUCTURE.get().defaultBlockState();
            level.setBlock(p, partState, Block.UPDATE_ALL);
            // The link is set after setBlock, because the part's block entity exists only once the
            // block is placed.
            if (level.getBlockEntity(p) instanceof StructurePart part) {
                part.setController(controller);
            }
        }
        // Sound and particles follow placement; a null player lets every nearby player hear it.
        level.playSound(null, controller, ModSounds.MULTIBLOCK_ASSEMBLE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        if (level instanceof ServerLevel sl) {
            for (BlockPos p : mc.shape().positions(controller)) {
                sl.sendParticles(ParticleTypes.CLOUD, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5,
                        2, 0.3, 0.3, 0.3, 0.02);
            }
            sl.sendParticles(ParticleTypes.ELECTRIC_SPARK, controller.getX() + 0.5, controller.getY() + 0.5,
                    controller.getZ() + 0.5, 30, 1.2, 1.2, 1.2, 0.2);
        }
    }

    /** Removes structure blocks belonging to {@code controller}. Does not drop the controller. */
    static void dismantle(Level level, BlockPos controller, MultiblockShape shape) {
        for (BlockPos p : shape.positions(controller)) {
            // Only parts linked to this controller are removed, so a neighbouring structure whose
            // footprint overlaps keeps its blocks.
            if (level.getBlockEntity(p) instanceof StructurePart part && controller.equals(part.controller())) {
                // The part is detached before it is turned to air.
                part.detach();
                level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }
}
