package rbasamoyai.createbigcannons.cannon_control.contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Stand-in for CBC's mounted big cannon contraption. */
public class MountedBigCannonContraption extends AbstractMountedCannonContraption {
	public MountedBigCannonContraption(Direction initialOrientation, BlockPos startPos) {
		super(initialOrientation, startPos);
	}
}
