package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ClientLevel: the client's copy of a server level, as the network keeps it. */
public class ClientLevel extends Level {
	public ClientLevel(Level server) {
		super(server);
	}

	public Iterable<Entity> entitiesForRendering() {
		return entities;
	}
}
