package dev.ryanhcode.sable;

import java.util.ArrayList;
import java.util.List;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Sable's helper: finds the sub-level holding a position and carries points out of it. */
public class SubLevelHelper {
	public final List<SubLevel> subLevels = new ArrayList<>();

	public SubLevel getContaining(Level level, Vec3i pos) {
		for (SubLevel subLevel : subLevels) {
			if (subLevel.contains(level, pos)) {
				return subLevel;
			}
		}
		return null;
	}

	/** Uses the sub-level's logical pose; a point in no sub-level stays where it is. */
	public Vec3 projectOutOfSubLevel(Level level, Vec3 point) {
		SubLevel subLevel = getContaining(level, BlockPos.containing(point));
		return subLevel == null ? point : subLevel.logicalPose().transformPosition(point);
	}
}
