package rbasamoyai.createbigcannons.cannons.big_cannons;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.CannonContraptionProviderBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.cannon_end.BigCannonEnd;

/** Stand-in for CBC's big cannon block: each piece is open or closed. */
public interface BigCannonBlock extends CannonContraptionProviderBlock {
	BigCannonEnd getOpeningType(Level level, BlockState state, BlockPos pos);
}
