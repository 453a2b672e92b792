package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's ClientLevel: the client's copy of a server level, as the network keeps
 * it, and the particles added, kept in a list.
 */
public class ClientLevel extends Level {
	public final List<ParticleOptions> particles = new ArrayList<>();

	public ClientLevel(Level server) {
		super(server);
	}

	public Iterable<Entity> entitiesForRendering() {
		return entities;
	}

	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		particles.add(particle);
	}

	@Override
	public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		particles.add(particle);
	}
}
