package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: a level, a UUID, a position, a view rotation and a removed flag. */
public abstract class Entity {
	private final UUID uuid = UUID.randomUUID();
	private final Level level;
	private Vec3 position = Vec3.ZERO;
	private boolean removed;

	protected Entity(Level level) {
		this.level = level;
	}

	public Level level() { return level; }
	public UUID getUUID() { return uuid; }
	public Vec3 position() { return position; }
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
	public BlockPos blockPosition() { return BlockPos.containing(position); }
	/**
	 * Fixed eye height 1.62 and rotations 0; the game uses each entity's stored values.
	 */
	public double getEyeY() { return position.y + 1.62; }
	public float getYRot() { return 0.0F; }
	public float getXRot() { return 0.0F; }
	public boolean isRemoved() { return removed; }
	public void discard() { removed = true; }
}
