package net.minecraft.core;

import com.mojang.serialization.Codec;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's BlockPos: an immutable block position with its real arithmetic. */
public class BlockPos extends Vec3i {
	/**
	 * A marker only: unlike the game's codec, it encodes and decodes nothing.
	 */
	public static final Codec<BlockPos> CODEC = new Codec<>() {
	};

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static BlockPos containing(Vec3 position) {
		return new BlockPos(Mth.floor(position.x), Mth.floor(position.y), Mth.floor(position.z));
	}

	public BlockPos relative(Direction direction) {
		return relative(direction, 1);
	}

	public BlockPos relative(Direction direction, int distance) {
		Vec3i step = direction.getNormal();
		return new BlockPos(getX() + step.getX() * distance, getY() + step.getY() * distance, getZ() + step.getZ() * distance);
	}

	public BlockPos immutable() {
		return this;
	}
}
