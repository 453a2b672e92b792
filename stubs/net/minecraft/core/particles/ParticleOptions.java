package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleOptions: a marker for a particle and its settings. */
public interface ParticleOptions {
}
