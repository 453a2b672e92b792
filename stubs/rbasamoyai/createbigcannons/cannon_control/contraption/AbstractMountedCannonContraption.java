package rbasamoyai.createbigcannons.cannon_control.contraption;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Stand-in for CBC's mounted cannon contraption: its breech position and the way its barrel points. */
public abstract class AbstractMountedCannonContraption extends Contraption {
	private final Direction initialOrientation;
	private final BlockPos startPos;

	protected AbstractMountedCannonContraption(Direction initialOrientation, BlockPos startPos) {
		this.initialOrientation = initialOrientation;
		this.startPos = startPos;
	}

	public Direction initialOrientation() {
		return initialOrientation;
	}

	public BlockPos getStartPos() {
		return startPos;
	}
}
