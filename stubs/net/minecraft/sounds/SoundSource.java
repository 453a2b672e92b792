package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundSource: only the category the mod uses. */
public enum SoundSource {
	PLAYERS
}
