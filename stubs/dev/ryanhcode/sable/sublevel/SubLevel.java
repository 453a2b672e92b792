package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3dc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;

/** Stand-in for Sable's sub-level: a box of a level, placed in the world by its last and logical poses. */
public class SubLevel {
	private final Level level;
	private final BlockPos min;
	private final BlockPos max;
	private Pose3dc lastPose;
	private Pose3dc logicalPose;

	public SubLevel(Level level, BlockPos min, BlockPos max, Pose3dc pose) {
		this.level = level;
		this.min = min;
		this.max = max;
		this.lastPose = pose;
		this.logicalPose = pose;
	}

	public boolean contains(Level level, Vec3i pos) {
		return this.level == level
				&& pos.getX() >= min.getX() && pos.getY() >= min.getY() && pos.getZ() >= min.getZ()
				&& pos.getX() <= max.getX() && pos.getY() <= max.getY() && pos.getZ() <= max.getZ();
	}

	/** One tick's move: the logical pose becomes the last one. */
	public void moveTo(Pose3dc pose) {
		lastPose = logicalPose;
		logicalPose = pose;
	}

	public Pose3dc lastPose() {
		return lastPose;
	}

	public Pose3dc logicalPose() {
		return logicalPose;
	}
}
