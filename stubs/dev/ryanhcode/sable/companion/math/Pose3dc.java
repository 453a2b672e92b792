package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Sable's read-only pose: maps a sub-level point to the world. */
public interface Pose3dc {
	Vec3 transformPosition(Vec3 point);
}
