package rbasamoyai.createbigcannons.cannons.big_cannons;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.big_cannons.cannon_end.BigCannonEnd;

/** Stand-in for CBC's big cannon pieces: a barrel is open, an end is closed. */
public class BigCannonPieceBlock extends Block implements BigCannonBlock {
	private final BigCannonEnd opening;

	public BigCannonPieceBlock(BigCannonEnd opening) {
		this.opening = opening;
	}

	/**
	 * Fixed per block, ignoring its arguments, unlike CBC, where a breech's opening follows its
	 * block state.
	 */
	@Override
	public BigCannonEnd getOpeningType(Level level, BlockState state, BlockPos pos) {
		return opening;
	}
}
