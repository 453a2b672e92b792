package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

/** Stand-in for Minecraft's UUIDUtil: only the UUID codec marker. */
public final class UUIDUtil {
	public static final Codec<UUID> CODEC = new Codec<>() {
	};
}
