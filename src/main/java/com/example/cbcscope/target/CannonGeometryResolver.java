/*
 * Locates a cannon's barrel from a clicked block and derives an anchor point, a muzzle point just
 * past the last barrel block, and two probe points one block forward and one block up from the
 * muzzle. For assembled cannons it reads the contraption's stored block map in local coordinates
 * and returns AssembledGeometry, which later maps those points to world space. For placed cannons
 * it reads blocks from the level and returns world-space CannonGeometry directly. Both paths walk
 * along the barrel axis, bounded by MAX_LENGTH, and share the muzzle offset and up-direction rule.
 */
package com.example.cbcscope.target;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.CannonContraptionProviderBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.cannon_end.BigCannonEnd;

public final class CannonGeometryResolver {
	/**
	 * Bounds every barrel walk, so each walk stops after at most 127 steps even on a very long run
	 * of cannon blocks.
	 */
	private static final int MAX_LENGTH = 128;

	private CannonGeometryResolver() {
	}

	/**
	 * Resolves the local model first, then projects it into world space at the given partial tick;
	 * it is empty whenever the local model cannot be resolved.
	 */
	public static Optional<CannonGeometry> resolveAssembled(PitchOrientedContraptionEntity entity, BlockPos clickedLocalPos, float partialTick)
	{
		return resolveAssembledModel(entity, clickedLocalPos).map(model -> model.at(entity, partialTick));
	}

	/**
	 * Works only on the contraption's block map, so the result does not depend on the entity's
	 * current rotation and AssembledGeometry.at can place it at any tick.
	 */
	public static Optional<AssembledGeometry> resolveAssembledModel(PitchOrientedContraptionEntity entity, BlockPos clickedLocalPos)
	{
		if (!(entity.getContraption() instanceof AbstractMountedCannonContraption cannon))
		{
			return Optional.empty();
		}
		// The initial orientation is used as the local barrel direction, pointing from the start
		// position toward the muzzle.
		Direction muzzleDirection = cannon.initialOrientation();
		BlockPos breech = cannon.getStartPos();
		Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks = cannon.getBlocks();
		// Returns empty when the start position holds no cannon block, because there is no barrel
		// to walk from it.
		if (!isCannonInfo(blocks.get(breech)))
		{
			return Optional.empty();
		}
		// Walks outward from the start position while each next local position holds a cannon
		// block, and a gap or a missing entry ends the run. With cannon blocks at offsets 0
		// through 4, lastOffset is 4.
		int lastOffset = BarrelPath.lastContiguousOffset(
				offset -> isCannonInfo(blocks.get(breech.relative(muzzleDirection, offset))),
				MAX_LENGTH);
		BlockPos muzzleBlock = breech.relative(muzzleDirection, lastOffset);
		// A click on a contraption block that is not a cannon block falls back to the start
		// position as the anchor.
		BlockPos anchorBlock = isCannonInfo(blocks.get(clickedLocalPos)) ? clickedLocalPos : breech;
		Direction upDirection = localUpFor(muzzleDirection);
		Vec3 localAnchor = Vec3.atCenterOf(anchorBlock);
		// Moves 0.501 along the barrel from the muzzle block's centre, just past its outer face.
		// For example, facing east from block (5,0,0) gives (6.001,0.5,0.5).
		Vec3 localMuzzle = Vec3.atCenterOf(muzzleBlock).add(Vec3.atLowerCornerOf(muzzleDirection.getNormal()).scale(0.501));
		// The probes are stored as points one block from the muzzle, so a position transform also
		// carries the directions; WorldGeometry later subtracts the muzzle to recover them.
		Vec3 localForward = localMuzzle.add(Vec3.atLowerCornerOf(muzzleDirection.getNormal()));
		Vec3 localUp = localMuzzle.add(Vec3.atLowerCornerOf(upDirection.getNormal()));
		return Optional.of(new AssembledGeometry(localAnchor, localMuzzle, localForward, localUp));
	}

	/**
	 * Resolves a placed cannon from world blocks. The anchor is always the clicked block's centre,
	 * and the result is empty only for a non-cannon click or an autocannon without a breech found.
	 */
	public static Optional<CannonGeometry> resolveStatic(Level level, BlockPos clickedPos) {
		BlockState clickedState = level.getBlockState(clickedPos);
		if (!(clickedState.getBlock() instanceof CannonContraptionProviderBlock provider)) {
			return Optional.empty();
		}

		BlockPos breech;
		Direction muzzleDirection;
		// An autocannon locates its breech mechanism along the clicked block's axis and takes the
		// muzzle direction from the breech block's own facing.
		if (provider instanceof AutocannonBlock) {
			Optional<BlockPos> foundBreech = findAutocannonBreech(level, clickedPos, provider.getFacing(clickedState).getAxis());
			if (foundBreech.isEmpty()) {
				return Optional.empty();
			}
			breech = foundBreech.get();
			AutocannonBlock breechBlock = (AutocannonBlock) level.getBlockState(breech).getBlock();
			muzzleDirection = breechBlock.getFacing(level.getBlockState(breech));
		} else if (provider instanceof BigCannonBlock) {
			// A big cannon is walked both ways along its axis to find each end; the muzzle is the
			// single end whose opening type is OPEN.
			Direction positive = Direction.get(Direction.AxisDirection.POSITIVE, provider.getFacing(clickedState).getAxis());
			BlockPos positiveEnd = walkStatic(level, clickedPos, positive, BigCannonBlock.class);
			BlockPos negativeEnd = walkStatic(level, clickedPos, positive.getOpposite(), BigCannonBlock.class);
			boolean positiveOpen = openingAt(level, positiveEnd) == BigCannonEnd.OPEN;
			boolean negativeOpen = openingAt(level, negativeEnd) == BigCannonEnd.OPEN;
			// When both ends are open or neither is, the clicked block's facing decides the muzzle
			// direction.
			if (positiveOpen == negativeOpen) {
				muzzleDirection = provider.getFacing(clickedState);
			} else {
				muzzleDirection = positiveOpen ? positive : positive.getOpposite();
			}
			// The breech is the end opposite the chosen muzzle; for a muzzle facing the negative
			// direction, the breech is positiveEnd.
			breech = muzzleDirection == positive ? negativeEnd : positiveEnd;
		} else {
			// Any other provider type uses the clicked block's facing and walks backward over
			// connected provider blocks of any kind to find the breech.
			muzzleDirection = provider.getFacing(clickedState);
			breech = walkStatic(level, clickedPos, muzzleDirection.getOpposite(), CannonContraptionProviderBlock.class);
		}

		// Walking forward only over blocks of the same cannon family makes the muzzle stop at a
		// block of a different cannon type.
		BlockPos muzzleBlock = walkStatic(level, breech, muzzleDirection, providerFamily(provider));
		Direction upDirection = localUpFor(muzzleDirection);
		Vec3 anchor = Vec3.atCenterOf(clickedPos);
		Vec3 muzzle = Vec3.atCenterOf(muzzleBlock).add(Vec3.atLowerCornerOf(muzzleDirection.getNormal()).scale(0.501));
		return Optional.of(new CannonGeometry(
				anchor,
				muzzle,
				muzzle.add(Vec3.atLowerCornerOf(muzzleDirection.getNormal())),
				muzzle.add(Vec3.atLowerCornerOf(upDirection.getNormal()))
		));
	}

	/**
	 * Moves to the negative end of the connected autocannon run, then scans toward the positive
	 * end for the first block that reports a breech mechanism. The result is empty if the scan
	 * reaches a non-autocannon block or runs 128 positions without a match.
	 */
	private static Optional<BlockPos> findAutocannonBreech(Level level, BlockPos origin, Direction.Axis axis) {
		Direction positive = Direction.get(Direction.AxisDirection.POSITIVE, axis);
		BlockPos negativeEnd = walkStatic(level, origin, positive.getOpposite(), AutocannonBlock.class);
		for (int i = 0; i < MAX_LENGTH; i++) {
			BlockPos pos = negativeEnd.relative(positive, i);
			BlockState state = level.getBlockState(pos);
			if (!(state.getBlock() instanceof AutocannonBlock block)) {
				break;
			}
			if (block.isBreechMechanism(state)) {
				return Optional.of(pos);
			}
		}
		return Optional.empty();
	}

	/**
	 * Steps while the current and next blocks are both providers, the next one is of the given
	 * family, and both accept a connection on the shared face. It returns the last block reached,
	 * which is start itself when the first step fails.
	 */
	private static BlockPos walkStatic(Level level, BlockPos start, Direction direction, Class<?> family) {
		BlockPos cursor = start;
		for (int i = 1; i < MAX_LENGTH; i++) {
			BlockPos next = cursor.relative(direction);
			BlockState currentState = level.getBlockState(cursor);
			BlockState nextState = level.getBlockState(next);
			if (currentState.getBlock() instanceof CannonContraptionProviderBlock current
					&& nextState.getBlock() instanceof CannonContraptionProviderBlock following
					&& family.isInstance(nextState.getBlock())
					&& current.canConnectToSide(currentState, direction)
					&& following.canConnectToSide(nextState, direction.getOpposite())) {
				cursor = next;
				continue;
			}
			break;
		}
		return cursor;
	}

	/**
	 * Anything that is not a big cannon block counts as CLOSED, so such an end is never chosen as
	 * the muzzle.
	 */
	private static BigCannonEnd openingAt(Level level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		return state.getBlock() instanceof BigCannonBlock block
				? block.getOpeningType(level, state, pos)
				: BigCannonEnd.CLOSED;
	}

	/**
	 * A position with no entry in the block map gives null here, and it is treated as a non-cannon
	 * block.
	 */
	private static boolean isCannonInfo(StructureTemplate.StructureBlockInfo info) {
		return info != null && info.state().getBlock() instanceof CannonContraptionProviderBlock;
	}

	/**
	 * Returns the more specific family for the two known cannon types; any other provider matches
	 * every provider block.
	 */
	private static Class<?> providerFamily(CannonContraptionProviderBlock provider) {
		if (provider instanceof BigCannonBlock) {
			return BigCannonBlock.class;
		}
		if (provider instanceof AutocannonBlock) {
			return AutocannonBlock.class;
		}
		return CannonContraptionProviderBlock.class;
	}

	/**
	 * A vertical barrel would be parallel to UP, so NORTH serves as its up reference instead.
	 */
	private static Direction localUpFor(Direction forward) {
		return forward.getAxis().isVertical() ? Direction.NORTH : Direction.UP;
	}
}
