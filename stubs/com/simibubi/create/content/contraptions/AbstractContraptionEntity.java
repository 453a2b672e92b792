package com.simibubi.create.content.contraptions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Create's AbstractContraptionEntity: an entity that carries a contraption. */
public abstract class AbstractContraptionEntity extends Entity {
	private final Contraption contraption;

	protected AbstractContraptionEntity(Level level, Contraption contraption) {
		super(level);
		this.contraption = contraption;
	}

	public Contraption getContraption() {
		return contraption;
	}
}
