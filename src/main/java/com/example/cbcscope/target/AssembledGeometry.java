/*
 * Holds cannon reference points in contraption-local coordinates and maps each one to world space
 * at a given partial tick through the contraption entity's transform.
 */
package com.example.cbcscope.target;

import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public record AssembledGeometry(Vec3 anchor, Vec3 muzzle, Vec3 forwardProbe, Vec3 upProbe) {
	public CannonGeometry at(PitchOrientedContraptionEntity entity, float partialTick) {
		return new CannonGeometry(
				entity.toGlobalVector(anchor, partialTick),
				entity.toGlobalVector(muzzle, partialTick),
				entity.toGlobalVector(forwardProbe, partialTick),
				entity.toGlobalVector(upProbe, partialTick));
	}
}
