/*
 * Turns the transformed points into an orthonormal frame: a unit forward vector from the muzzle to
 * the forward probe and a unit up vector made perpendicular to it. Yaw and pitch in degrees are
 * derived from the forward vector.
 */
package com.example.cbcscope.target;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public record WorldGeometry(Vec3 anchor, Vec3 muzzle, Vec3 forward, Vec3 up) {
	public static WorldGeometry normalized(Vec3 anchor, Vec3 muzzle, Vec3 forwardProbe, Vec3 upProbe) {
		Vec3 forward = forwardProbe.subtract(muzzle);
		// When the probe and the muzzle coincide there is no direction, so this throws instead of
		// normalising a zero vector.
		if (forward.lengthSqr() < 1.0E-8) {
			throw new IllegalArgumentException("zero forward vector");
		}
		forward = forward.normalize();

		Vec3 up = upProbe.subtract(muzzle);
		// Removes up's component along forward, which makes up perpendicular to forward.
		up = up.subtract(forward.scale(up.dot(forward)));
		if (up.lengthSqr() < 1.0E-8) {
			// If up was parallel to forward, world Y is used instead, or Z when forward is close
			// to vertical.
			Vec3 fallback = Math.abs(forward.y) < 0.99 ? new Vec3(0.0, 1.0, 0.0) : new Vec3(0.0, 0.0, 1.0);
			up = fallback.subtract(forward.scale(fallback.dot(forward)));
		}

		return new WorldGeometry(anchor, muzzle, forward, up.normalize());
	}

	public float yaw() {
		// Facing +Z gives 0° and facing -X gives 90°.
		return (float) Math.toDegrees(Math.atan2(-forward.x, forward.z));
	}

	public float pitch() {
		// An upward forward vector gives a negative pitch, so pointing straight up gives -90°.
		return (float) Math.toDegrees(-Math.asin(Mth.clamp(forward.y, -1.0, 1.0)));
	}
}
