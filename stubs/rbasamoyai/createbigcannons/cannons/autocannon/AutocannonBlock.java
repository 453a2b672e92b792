package rbasamoyai.createbigcannons.cannons.autocannon;

import net.minecraft.world.level.block.state.BlockState;

import rbasamoyai.createbigcannons.cannons.CannonContraptionProviderBlock;

/** Stand-in for CBC's autocannon block: one piece of the barrel is the breech. */
public interface AutocannonBlock extends CannonContraptionProviderBlock {
	boolean isBreechMechanism(BlockState state);
}
