package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult: SUCCESS on the client, CONSUME on the server. */
public enum InteractionResult {
	SUCCESS, CONSUME, PASS, FAIL;

	public static InteractionResult sidedSuccess(boolean isClientSide) {
		return isClientSide ? SUCCESS : CONSUME;
	}
}
