// Stand-in for Minecraft 1.21.1 Direction: the six block faces and their axes.
package net.minecraft.core;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(-1, 0, -1, 0), UP(-1, 0, 1, 0), NORTH(2, 0, 0, -1), SOUTH(0, 0, 0, 1), WEST(1, -1, 0, 0), EAST(3, 1, 0, 0);

    private final int data2d;
    private final AxisDirection axisDirection;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data2d, int dx, int dy, int dz) {
        this.data2d = data2d;
        this.axisDirection = dx + dy + dz > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
        this.axis = dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z;
        this.normal = new Vec3i(dx, dy, dz);
    }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public AxisDirection getAxisDirection() { return axisDirection; }
    public Axis getAxis() { return axis; }
    public Vec3i getNormal() { return normal; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
    @Override public String toString() { return getSerializedName(); }
    // Horizontal faces by yaw: south 0, west 90, north 180, east 270.
    public float toYRot() { return data2d * 90; }

    public static Direction fromYRot(double yRot) {
        int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        for (Direction d : values()) if (d.data2d == i) return d;
        throw new IllegalStateException();
    }

    public static Direction get(AxisDirection axisDirection, Axis axis) {
        for (Direction d : values()) if (d.axis == axis && d.axisDirection == axisDirection) return d;
        throw new IllegalArgumentException("No such direction: " + axisDirection + " " + axis);
    }

    /**
     * For a zero vector every dot product is 0, so DOWN wins here; the game starts from a tiny
     * positive bound and returns NORTH.
     */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    public static Direction getRandom(RandomSource random) { return values()[random.nextInt(6)]; }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
        public boolean isVertical() { return this == Y; }
    }

    public enum AxisDirection { POSITIVE, NEGATIVE }
}
