package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's StructureTemplate: only the block info record contraptions hold. */
public class StructureTemplate {
	/**
	 * The game's record also holds a nullable block-entity tag.
	 */
	public record StructureBlockInfo(BlockPos pos, BlockState state) {
	}
}
