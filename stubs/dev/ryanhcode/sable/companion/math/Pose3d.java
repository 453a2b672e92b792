package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Sable's pose: a turn about Y by yaw degrees, then a move by position. */
public record Pose3d(Vec3 position, float yaw) implements Pose3dc {
	@Override
	public Vec3 transformPosition(Vec3 point) {
		return point.yRot((float) Math.toRadians(yaw)).add(position);
	}
}
