package net.minecraft.util;

/** Stand-in for Minecraft's Mth: the few math helpers used here. */
public final class Mth {
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

	public static double clamp(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}
}
