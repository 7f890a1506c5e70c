// Stand-in for Ponder SceneBuildingUtil.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    public Grid grid() { return new Grid(); }
    public Select select() { return new Select(); }
    public Vectors vector() { return new Vectors(); }

    public static class Grid {
        public BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }
    }

    public static class Select {
        public Selection position(BlockPos pos) { return new Selection(pos, pos); }
        public Selection position(int x, int y, int z) { return position(new BlockPos(x, y, z)); }
        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) { return new Selection(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)); }
        /** A whole layer; with no schematic to bound it, it reaches 1024 blocks each way. */
        public Selection layer(int y) { return fromTo(-1024, y, -1024, 1024, y, 1024); }
    }

    public static class Vectors {
        public Vec3 centerOf(BlockPos pos) { return Vec3.atCenterOf(pos); }
        public Vec3 centerOf(int x, int y, int z) { return centerOf(new BlockPos(x, y, z)); }
        public Vec3 topOf(BlockPos pos) { return Vec3.atCenterOf(pos).add(0, 0.5, 0); }
        public Vec3 topOf(int x, int y, int z) { return topOf(new BlockPos(x, y, z)); }
        public Vec3 blockSurface(BlockPos pos, Direction face) { return Vec3.atCenterOf(pos).relative(face, 0.5); }
    }
}
