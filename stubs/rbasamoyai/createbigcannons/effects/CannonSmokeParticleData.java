package rbasamoyai.createbigcannons.effects;

import net.minecraft.core.particles.ParticleOptions;

/** Stand-in for a CBC particle: the smoke a shot makes. */
public class CannonSmokeParticleData implements ParticleOptions {
}
