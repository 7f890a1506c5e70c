// Stand-in for Ponder net.createmod.ponder.api.scene.SceneBuildingUtil: a plain replacement written from the mod's callers.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    private final Grid grid = new Grid();
    private final Select select = new Select();
    private final Vectors vector = new Vectors();

    public Grid grid() { return grid; }
    public Select select() { return select; }
    public Vectors vector() { return vector; }

    public static class Grid {
        public BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }
    }

    public static class Select {
        public Selection position(BlockPos pos) { return new Selection(pos, pos); }
        public Selection position(int x, int y, int z) { return position(new BlockPos(x, y, z)); }

        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
            return new Selection(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2));
        }

        /** A whole layer; with no schematic to bound it, it reaches 1024 blocks each way. */
        public Selection layer(int y) { return fromTo(-1024, y, -1024, 1024, y, 1024); }
    }

    public static class Vectors {
        public Vec3 centerOf(BlockPos pos) { return Vec3.atCenterOf(pos); }
        public Vec3 centerOf(int x, int y, int z) { return centerOf(new BlockPos(x, y, z)); }
        public Vec3 topOf(BlockPos pos) { return Vec3.atCenterOf(pos).add(0, 0.5, 0); }
        public Vec3 topOf(int x, int y, int z) { return topOf(new BlockPos(x, y, z)); }

        public Vec3 blockSurface(BlockPos pos, Direction face) {
            return Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        }
    }
}
