package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's Block, with two plain blocks. */
public class Block {
	public static final Block AIR = new Block();
	public static final Block STONE = new Block();

	public BlockState defaultBlockState() {
		return new BlockState(this, Direction.NORTH);
	}
}
