package rbasamoyai.createbigcannons.cannons.autocannon;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for CBC's autocannon pieces: a barrel or a breech. */
public class AutocannonPieceBlock extends Block implements AutocannonBlock {
	private final boolean breech;

	public AutocannonPieceBlock(boolean breech) {
		this.breech = breech;
	}

	@Override
	public boolean isBreechMechanism(BlockState state) {
		return breech;
	}
}
