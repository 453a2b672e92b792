package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Stand-in for Minecraft's Camera: setup places and turns it at the entity's eyes, as vanilla does in first person. */
public class Camera {
	private static final Vector3f FORWARDS = new Vector3f(0.0F, 0.0F, -1.0F);
	private static final Vector3f UP = new Vector3f(0.0F, 1.0F, 0.0F);
	private static final Vector3f LEFT = new Vector3f(-1.0F, 0.0F, 0.0F);
	private boolean initialized;
	private Vec3 position = Vec3.ZERO;
	private final Quaternionf rotation = new Quaternionf();
	private final Vector3f forwards = new Vector3f(FORWARDS);
	private final Vector3f up = new Vector3f(UP);
	private final Vector3f left = new Vector3f(LEFT);
	private float xRot;
	private float yRot;
	private float roll;

	/**
	 * Ignores level, detached, mirrored and partialTick: vanilla pulls back in third person and
	 * interpolates between ticks, which never happens here.
	 */
	public void setup(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
		initialized = true;
		setRotation(entity.getYRot(), entity.getXRot());
		setPosition(entity.position().x, entity.getEyeY(), entity.position().z);
	}

	protected void setRotation(float yRot, float xRot) {
		this.xRot = xRot;
		this.yRot = yRot;
		this.roll = 0.0F;
		rotation.rotationYXZ((float) Math.PI - yRot * 0.017453292F, -xRot * 0.017453292F, 0.0F);
		FORWARDS.rotate(rotation, forwards);
		UP.rotate(rotation, up);
		LEFT.rotate(rotation, left);
	}

	public void setPosition(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public Vec3 getPosition() { return position; }
	public float getXRot() { return xRot; }
	public float getYRot() { return yRot; }
}
