package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

/** Stand-in for Minecraft's Vec3: an immutable double vector with its real arithmetic. */
public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0.0, 0.0, 0.0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3 atLowerCornerOf(Vec3i v) {
		return new Vec3(v.getX(), v.getY(), v.getZ());
	}

	public static Vec3 atCenterOf(Vec3i v) {
		return new Vec3(v.getX() + 0.5, v.getY() + 0.5, v.getZ() + 0.5);
	}

	public Vec3 add(Vec3 other) {
		return add(other.x, other.y, other.z);
	}

	public Vec3 add(double dx, double dy, double dz) {
		return new Vec3(x + dx, y + dy, z + dz);
	}

	public Vec3 subtract(Vec3 other) {
		return add(-other.x, -other.y, -other.z);
	}

	public Vec3 scale(double factor) {
		return new Vec3(x * factor, y * factor, z * factor);
	}

	public double dot(Vec3 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	public double lengthSqr() {
		return dot(this);
	}

	public Vec3 normalize() {
		double length = Math.sqrt(lengthSqr());
		return length < 1.0E-4 ? ZERO : scale(1.0 / length);
	}

	public double distanceToSqr(Vec3 other) {
		return distanceToSqr(other.x, other.y, other.z);
	}

	public double distanceToSqr(double ox, double oy, double oz) {
		return new Vec3(x - ox, y - oy, z - oz).lengthSqr();
	}

	public Vec3 lerp(Vec3 to, double delta) {
		return add(to.subtract(this).scale(delta));
	}

	/** Turns about the X axis by the given radians. */
	public Vec3 xRot(float angle) {
		// Exact Math trigonometry here and in yRot; the game uses Mth's table-based sine and
		// cosine, so results differ slightly.
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		return new Vec3(x, y * cos + z * sin, z * cos - y * sin);
	}

	/** Turns about the Y axis by the given radians. */
	public Vec3 yRot(float angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		return new Vec3(x * cos + z * sin, y, z * cos - x * sin);
	}

	@Override
	public String toString() {
		// Three decimals here; the game prints full doubles.
		return String.format("(%.3f, %.3f, %.3f)", x, y, z);
	}
}
