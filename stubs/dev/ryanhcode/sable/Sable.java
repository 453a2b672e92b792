package dev.ryanhcode.sable;

/** Stand-in for Sable's entry point: only the helper SableCompat finds by reflection. */
public final class Sable {
	public static final SubLevelHelper HELPER = new SubLevelHelper();
}
