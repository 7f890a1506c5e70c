// Stand-in for Ponder Selection.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;

/** The block positions in the box between two corners, both included. */
public record Selection(BlockPos from, BlockPos to) {}
