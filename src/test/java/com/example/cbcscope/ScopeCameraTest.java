/*
 * Tests where the scope camera is placed and which way it looks, on placed cannons, on a mounted
 * cannon entity and inside a moving sub-level, and how CannonGeometryResolver, BarrelPath and
 * WorldGeometry find the muzzle and orientation. The handler is the shared singleton and the host
 * is reset before each test; most tests bind a connector with holdBound, press a mode key, render
 * a frame at a partial tick and compare the camera with the handler's display angles. The distance
 * guard and the particle filter near the muzzle are covered too.
 */
package com.example.cbcscope;

import static com.example.cbcscope.TestHost.MC;
import static com.example.cbcscope.TestHost.TIP_KEY;
import static com.example.cbcscope.TestHost.TOP_KEY;
import static com.example.cbcscope.TestHost.frame;
import static com.example.cbcscope.TestHost.holdBound;
import static com.example.cbcscope.TestHost.lastMessage;
import static com.example.cbcscope.TestHost.press;
import static com.example.cbcscope.TestHost.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cbcscope.client.ScopeViewHandler;
import com.example.cbcscope.init.ModItems;
import com.example.cbcscope.target.BarrelPath;
import com.example.cbcscope.target.CannonGeometry;
import com.example.cbcscope.target.CannonGeometryResolver;
import com.example.cbcscope.target.ScopeBinding;
import com.example.cbcscope.target.WorldGeometry;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.effects.CannonSmokeParticleData;
import rbasamoyai.createbigcannons.index.CBCBlocks;

class ScopeCameraTest {
	private final ScopeViewHandler handler = ScopeViewHandler.getInstance();
	private final Camera camera = MC.gameRenderer.getMainCamera();
	private LocalPlayer player;

	@BeforeEach
	void setUp() throws Exception {
		player = TestHost.reset();
	}

	private static void assertVec(double x, double y, double z, Vec3 actual) {
		assertEquals(x, actual.x, 1.0E-3, "x of " + actual);
		assertEquals(y, actual.y, 1.0E-3, "y of " + actual);
		assertEquals(z, actual.z, 1.0E-3, "z of " + actual);
	}

	private void assertView(double x, double y, double z, float yaw, float pitch) {
		assertVec(x, y, z, camera.getPosition());
		assertEquals(yaw, camera.getYRot(), 1.0E-3);
		assertEquals(pitch, camera.getXRot(), 1.0E-3);
		assertEquals(yaw, handler.getDisplayYaw(), 1.0E-3);
		assertEquals(pitch, handler.getDisplayPitch(), 1.0E-3);
	}

	private static void place(Block block, Direction facing, int x, int y, int z) {
		server.setBlockAndUpdate(new BlockPos(x, y, z), new BlockState(block, facing));
	}

	private static CannonGeometry resolve(int x, int y, int z) {
		return CannonGeometryResolver.resolveStatic(server, new BlockPos(x, y, z)).orElseThrow();
	}

	@Test
	void cameraStandsOnPlacedBigCannonAndLooksAlongTheBarrel() {
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.EAST, 3);
		holdBound(new BlockPos(1, 64, 0));
		press(TOP_KEY);
		frame(0.0F);
		// The top view sits 0.35 forward of and 1.15 above the clicked barrel's centre: x 1.5 +
		// 0.35 = 1.85, y 64.5 + 1.15 = 65.65; yaw -90 faces east, along +x.
		assertView(1.85, 65.65, 0.5, -90.0F, 0.0F);
		press(TIP_KEY);
		frame(0.0F);
		// The tip view stands 0.65 beyond the muzzle: the barrels end at x = 4, the muzzle is
		// 0.001 past that at 4.001, and 4.001 + 0.65 = 4.651.
		assertView(4.651, 64.5, 0.5, -90.0F, 0.0F);
	}

	@Test
	void muzzleIsTheOpenEndOrElseTheClickedFacing() {
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.WEST, 0);
		for (int x = 1; x <= 3; x++) {
			place(CBCBlocks.BIG_CANNON_BARREL, Direction.WEST, x, 64, 0);
		}
		// With a closed end at x = 0 and barrels up to x = 3, the muzzle is the open end at x = 4,
		// although every block faces west.
		assertVec(4.001, 64.5, 0.5, resolve(2, 64, 0).muzzle());
		place(CBCBlocks.BIG_CANNON_BARREL, Direction.WEST, 0, 64, 0);
		// With no closed end both ends are open, so the clicked block's west facing decides and
		// the muzzle lands on the west face of x = 0.
		assertVec(-0.001, 64.5, 0.5, resolve(2, 64, 0).muzzle());
	}

	@Test
	void autocannonPointsWhereItsBreechFaces() {
		for (int z = 0; z <= 2; z++) {
			place(CBCBlocks.AUTOCANNON_BARREL, Direction.SOUTH, 0, 64, z);
		}
		assertTrue(CannonGeometryResolver.resolveStatic(server, new BlockPos(0, 64, 1)).isEmpty());
		place(CBCBlocks.AUTOCANNON_BREECH, Direction.NORTH, 0, 64, 3);
		CannonGeometry geometry = resolve(0, 64, 1);
		// The breech at z = 3 faces north, so the muzzle is the north face of z = 0 and the
		// forward probe lies one block further on.
		assertVec(0.5, 64.5, -0.001, geometry.muzzle());
		assertVec(0.5, 64.5, -1.001, geometry.forwardProbe());
	}

	@Test
	void barrelWalkStopsAtAGapOrAnotherCannonFamily() {
		// The walk stops before the first failing offset: with offset 4 failing it returns 3, and
		// with a limit of 1 it returns 0 although every offset passes.
		assertEquals(3, BarrelPath.lastContiguousOffset(offset -> offset != 4, 10));
		assertEquals(0, BarrelPath.lastContiguousOffset(offset -> true, 1));
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.SOUTH, 2);
		place(CBCBlocks.AUTOCANNON_BARREL, Direction.SOUTH, 0, 64, 3);
		// The autocannon barrel at z = 3 belongs to another family, so the big cannon's muzzle
		// stays at the south face of z = 2.
		assertVec(0.5, 64.5, 3.001, resolve(0, 64, 1).muzzle());
	}

	@Test
	void verticalBarrelTakesNorthAsUpAndBadProbesAreHandled() {
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.UP, 2);
		CannonGeometry geometry = resolve(0, 65, 0);
		WorldGeometry world = WorldGeometry.normalized(geometry.anchor(), geometry.muzzle(), geometry.forwardProbe(), geometry.upProbe());
		// A barrel pointing straight up takes north, (0, 0, -1), as its up vector, and its pitch
		// is -90.
		assertVec(0.0, 0.0, -1.0, world.up());
		assertEquals(-90.0F, world.pitch(), 1.0E-3);
		Vec3 muzzle = new Vec3(1.0, 2.0, 3.0);
		// An up probe on the forward line gives no usable up direction, so world up (0, 1, 0) is
		// used.
		assertVec(0.0, 1.0, 0.0, WorldGeometry.normalized(muzzle, muzzle, muzzle.add(1.0, 0.0, 0.0), muzzle.add(2.0, 0.0, 0.0)).up());
		assertThrows(IllegalArgumentException.class, () -> WorldGeometry.normalized(muzzle, muzzle, muzzle, muzzle.add(0.0, 1.0, 0.0)));
	}

	@Test
	void assembledCannonViewFollowsTheEntityAsItTurns() {
		MountedBigCannonContraption contraption = new MountedBigCannonContraption(Direction.NORTH, new BlockPos(0, 0, 0));
		for (int z = 0; z >= -2; z--) {
			BlockPos pos = new BlockPos(0, 0, z);
			contraption.getBlocks().put(pos, new StructureBlockInfo(pos, new BlockState(z == 0 ? CBCBlocks.BIG_CANNON_END : CBCBlocks.BIG_CANNON_BARREL, Direction.NORTH)));
		}
		PitchOrientedContraptionEntity cannon = new PitchOrientedContraptionEntity(server, contraption);
		cannon.setPos(10.0, 64.0, 10.0);
		server.addFreshEntity(cannon);
		ItemStack stack = new ItemStack(ModItems.SCOPE_CONNECTOR.get());
		ScopeBinding.bindAssembled(stack, GlobalPos.of(Level.OVERWORLD, cannon.blockPosition()), cannon.getUUID(), new BlockPos(0, 0, -1));
		player.getInventory().setItem(0, stack);
		press(TIP_KEY);
		frame(0.0F);
		// The last barrel at local z = -2 spans world z 8 to 9, so the muzzle is at 7.999 and the
		// tip camera at 7.999 - 0.65 = 7.349; yaw -180 faces north.
		assertView(10.5, 64.5, 7.349, -180.0F, 0.0F);
		cannon.turnTo(90.0F, 0.0F);
		frame(0.5F);
		// The muzzle is 2.501 from the pivot at x = z = 10.5 and the camera 0.65 beyond it, so at
		// the blended heading of 135 each coordinate drops by 3.151 times √0.5.
		double diagonal = 10.5 - (2.501 + 0.65) * Math.sqrt(0.5);
		assertView(diagonal, 64.5, diagonal, 135.0F, 0.0F);
		cannon.discard();
		frame(0.5F);
		assertFalse(handler.isActive());
		assertEquals("message.cbcscope.target_lost", lastMessage());
	}

	@Test
	void distantCameraClosesTheScopeWithAWarningAtMostEvery40Ticks() {
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.SOUTH, 3);
		holdBound(new BlockPos(0, 64, 1));
		player.setPos(600.0, 64.0, 0.0);
		MC.level.setGameTime(100_000L);
		// Three attempts at game times 100000, 100000 and 100040 give two warnings: the second
		// falls within 40 ticks of the first and stays silent.
		for (long skip : new long[] {0L, 0L, 40L}) {
			MC.level.setGameTime(MC.level.getGameTime() + skip);
			press(TOP_KEY);
			frame(0.0F);
			assertFalse(handler.isActive());
		}
		assertEquals(List.of("message.cbcscope.camera_guard", "message.cbcscope.camera_guard"),
				player.messages.stream().map(message -> message.text()).toList());
	}

	@Test
	void cbcParticlesWithin24BlocksOfTheMuzzleAreDroppedWhileScoped() {
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.SOUTH, 3);
		holdBound(new BlockPos(0, 64, 1));
		ParticleOptions near = new CannonSmokeParticleData();
		ParticleOptions far = new CannonSmokeParticleData();
		ParticleOptions vanilla = new ParticleOptions() {
		};
		press(TOP_KEY);
		frame(0.0F);
		// The muzzle is at z = 4.001, so z = 28.001 is exactly 24 blocks away and is still
		// dropped, as is the always-visible one at z = 4.
		MC.level.addParticle(near, 0.5, 64.5, 28.001, 0.0, 0.0, 0.0);
		MC.level.addAlwaysVisibleParticle(near, 0.5, 64.5, 4.0, 0.0, 0.0, 0.0);
		MC.level.addParticle(far, 0.5, 64.5, 28.1, 0.0, 0.0, 0.0);
		MC.level.addParticle(vanilla, 0.5, 64.5, 4.0, 0.0, 0.0, 0.0);
		press(TOP_KEY);
		MC.level.addParticle(near, 0.5, 64.5, 4.0, 0.0, 0.0, 0.0);
		// Kept are the cannon particle just past 24 blocks, the non-cannon one, and the near one
		// added after the second press closed the scope.
		assertEquals(List.of(far, vanilla, near), MC.level.particles);
	}

	@Test
	void cannonInASubLevelIsCarriedByItsPosesBlendedByThePartialTick() {
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.SOUTH, 3);
		holdBound(new BlockPos(0, 64, 1));
		// The pose shifts x by 100 and turns 90 degrees, taking the top camera's x and z of (0.5,
		// 1.85) to (101.85, -0.5).
		SubLevel subLevel = new SubLevel(MC.level, new BlockPos(-4, 60, -4), new BlockPos(4, 70, 8), new Pose3d(new Vec3(100.0, 0.0, 0.0), 90.0F));
		Sable.HELPER.subLevels.add(subLevel);
		try {
			press(TOP_KEY);
			frame(1.0F);
			assertView(101.85, 65.65, -0.5, -90.0F, 0.0F);
			subLevel.moveTo(new Pose3d(new Vec3(110.0, 0.0, 0.0), 90.0F));
			frame(0.5F);
			// Half a tick between the pose at x 100 and the new one at 110 puts the camera at 105
			// + 1.85 = 106.85.
			assertView(106.85, 65.65, -0.5, -90.0F, 0.0F);
		} finally {
			// The sub-level list is global, so the sub-level is removed even when an assertion
			// fails.
			Sable.HELPER.subLevels.remove(subLevel);
		}
	}
}
