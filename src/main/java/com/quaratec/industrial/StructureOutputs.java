package com.quaratec.industrial;

import com.quaratec.multiblock.MultiblockShape;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Computes the outer surface of an industrial structure: every face of every
 * structure block whose neighbor is not part of the structure, excluding faces
 * along the shaft axis.
 */
public final class StructureOutputs {

    /** A single output: between {@code pos} and {@code pos.relative(side)}. */
    public record Face(BlockPos pos, Direction side) {}

    private StructureOutputs() {}

    /**
     * @param controller     the controller block (part of the structure)
     * @param shape          the shape whose positions form the structure
     * @param shaftAxis      the shaft axis; faces along it are skipped
     */
    public static List<Face> of(BlockPos controller, MultiblockShape shape, Direction.Axis shaftAxis) {
        // The set removes duplicates, and the controller is added even if the shape's positions
        // leave it out.
        Set<BlockPos> structure = new HashSet<>(shape.positions(controller));
        structure.add(controller);

        List<Face> faces = new ArrayList<>();
        for (BlockPos p : structure) {
            for (Direction side : Direction.values()) {
                // Faces along the shaft axis are never outputs.
                if (side.getAxis() == shaftAxis) {
                    continue;
                }
                // Only faces whose neighbour lies outside the structure count. A solid 3×3×3 cube
                // keeps 4 × 9 = 36 faces.
                if (!structure.contains(p.relative(side))) {
                    faces.add(new Face(p, side));
                }
            }
        }
        // The order follows HashSet iteration, so callers should not rely on face order.
        return faces;
    }
}
