package rbasamoyai.createbigcannons.cannons;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for CBC's cannon block: it faces along its barrel and joins neighbours on that axis. */
public interface CannonContraptionProviderBlock {
	default Direction getFacing(BlockState state) {
		return state.facing();
	}

	default boolean canConnectToSide(BlockState state, Direction side) {
		return side.getAxis() == getFacing(state).getAxis();
	}
}
