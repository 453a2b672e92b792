/*
 * Plain blocks made when the class loads and never registered, unlike CBC's Registrate block
 * entries.
 */
package rbasamoyai.createbigcannons.index;

import net.minecraft.world.level.block.Block;

import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonPieceBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonPieceBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.cannon_end.BigCannonEnd;

/** Stand-in for CBC's blocks: the pieces to build cannons with. */
public final class CBCBlocks {
	public static final Block BIG_CANNON_BARREL = new BigCannonPieceBlock(BigCannonEnd.OPEN);
	public static final Block BIG_CANNON_END = new BigCannonPieceBlock(BigCannonEnd.CLOSED);
	public static final Block AUTOCANNON_BARREL = new AutocannonPieceBlock(false);
	public static final Block AUTOCANNON_BREECH = new AutocannonPieceBlock(true);
}
