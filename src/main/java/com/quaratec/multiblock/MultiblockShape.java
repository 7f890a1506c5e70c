package com.quaratec.multiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * The cells a multiblock occupies besides its controller, as offsets from the controller.
 */
public final class MultiblockShape {

    /** The 26 cells of a 3×3×3 cube centred on the controller. */
    public static final MultiblockShape CUBE_3 = cube(1);
    /** One cell below and one above the controller: the middle of a 3-tall column. */
    public static final MultiblockShape TOWER_3 = new MultiblockShape(List.of(new BlockPos(0, -1, 0), new BlockPos(0, 1, 0)));

    private final List<BlockPos> offsets;

    private MultiblockShape(List<BlockPos> offsets) {
        this.offsets = offsets;
    }

    private static MultiblockShape cube(int radius) {
        List<BlockPos> offsets = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // The controller's own cell is not a part.
                    if (x != 0 || y != 0 || z != 0) offsets.add(new BlockPos(x, y, z));
                }
            }
        }
        return new MultiblockShape(List.copyOf(offsets));
    }

    /** Offsets relative to the controller, never its own cell. */
    public List<BlockPos> offsets() {
        return offsets;
    }

    /** World positions of the parts around a controller at {@code controller}. */
    public List<BlockPos> positions(BlockPos controller) {
        return offsets.stream().map(controller::offset).toList();
    }

    /** True when the offset lies on the line through the controller along {@code axis}. */
    public static boolean onAxis(BlockPos offset, Direction.Axis axis) {
        return switch (axis) {
            case X -> offset.getY() == 0 && offset.getZ() == 0;
            case Y -> offset.getX() == 0 && offset.getZ() == 0;
            case Z -> offset.getX() == 0 && offset.getY() == 0;
        };
    }
}
