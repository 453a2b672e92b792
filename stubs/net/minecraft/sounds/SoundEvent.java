package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SoundEvent: the id of a sound. */
public record SoundEvent(ResourceLocation location) {
}
