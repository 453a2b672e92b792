package net.minecraft.core;

/** Stand-in for Minecraft's Direction: the six block faces with their axes and unit normals. */
public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final Vec3i normal;

	Direction(int x, int y, int z) {
		this.normal = new Vec3i(x, y, z);
	}

	public Vec3i getNormal() {
		return normal;
	}

	public Axis getAxis() {
		return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z;
	}

	public AxisDirection getAxisDirection() {
		return normal.getX() + normal.getY() + normal.getZ() > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
	}

	public Direction getOpposite() {
		return get(getAxisDirection() == AxisDirection.POSITIVE ? AxisDirection.NEGATIVE : AxisDirection.POSITIVE, getAxis());
	}

	public static Direction get(AxisDirection axisDirection, Axis axis) {
		for (Direction direction : values()) {
			if (direction.getAxis() == axis && direction.getAxisDirection() == axisDirection) {
				return direction;
			}
		}
		throw new IllegalArgumentException(axisDirection + " " + axis);
	}

	public enum Axis {
		X, Y, Z;

		public boolean isVertical() {
			return this == Y;
		}
	}

	public enum AxisDirection {
		POSITIVE, NEGATIVE
	}
}
