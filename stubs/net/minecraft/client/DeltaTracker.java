package net.minecraft.client;

/** Stand-in for Minecraft's DeltaTracker: the partial tick of a frame. */
public interface DeltaTracker {
	float getGameTimeDeltaPartialTick(boolean runsNormally);
}
