package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's BlockState: a block and its one property here, the facing. */
public record BlockState(Block getBlock, Direction facing) {
}
