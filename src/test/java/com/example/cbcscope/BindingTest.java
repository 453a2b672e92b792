/*
 * Tests how the connector records and clears bindings on the shared server level held by TestHost:
 * right-clicking a placed cannon, sneak-using in the air, and interacting with a mounted cannon
 * entity. Each test resets the host, puts a fresh connector in slot 0, which the tests treat as
 * the main-hand item, and builds a south-facing big cannon plus a stone block. Assertions read the
 * binding back through ScopeBinding.from and check the player's messages, the server's sounds and
 * the cannon's own interaction counter.
 */
package com.example.cbcscope;

import static com.example.cbcscope.TestHost.lastMessage;
import static com.example.cbcscope.TestHost.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cbcscope.init.ModDataComponents;
import com.example.cbcscope.init.ModItems;
import com.example.cbcscope.target.ScopeBinding;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.index.CBCBlocks;

class BindingTest {
	/**
	 * A block of the cannon built in setUp, so using the connector here is expected to bind.
	 */
	private static final BlockPos PLACED = new BlockPos(0, 64, 2);
	/**
	 * Contraption-local coordinates one block north of the end at the local origin; the assembled
	 * binding stores this local position rather than a world position.
	 */
	private static final BlockPos LOCAL_BARREL = new BlockPos(0, 0, -1);
	private LocalPlayer player;
	private ItemStack connector;

	@BeforeEach
	void setUp() throws Exception {
		player = TestHost.reset();
		connector = new ItemStack(ModItems.SCOPE_CONNECTOR.get());
		player.getInventory().setItem(0, connector);
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.SOUTH, 3);
		// Plain block used to show that a non-cannon block makes the connector pass.
		server.setBlockAndUpdate(new BlockPos(5, 64, 5), Block.STONE.defaultBlockState());
	}

	/**
	 * The level argument chooses the side: the server level writes the binding, while
	 * TestHost.MC.level runs the client path.
	 */
	private InteractionResult useOn(Level level, BlockPos pos) {
		return connector.useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, pos));
	}

	/** A mounted big cannon at (10, 64, 10): its end at local 0, barrels north of it, and a plain block beside. */
	private static PitchOrientedContraptionEntity mountedCannon(Level level) {
		MountedBigCannonContraption contraption = new MountedBigCannonContraption(Direction.NORTH, new BlockPos(0, 0, 0));
		contraption.getBlocks().put(new BlockPos(0, 0, 0), new StructureBlockInfo(new BlockPos(0, 0, 0), new BlockState(CBCBlocks.BIG_CANNON_END, Direction.NORTH)));
		for (BlockPos pos : List.of(LOCAL_BARREL, new BlockPos(0, 0, -2))) {
			contraption.getBlocks().put(pos, new StructureBlockInfo(pos, new BlockState(CBCBlocks.BIG_CANNON_BARREL, Direction.NORTH)));
		}
		contraption.getBlocks().put(new BlockPos(1, 0, 0), new StructureBlockInfo(new BlockPos(1, 0, 0), Block.STONE.defaultBlockState()));
		PitchOrientedContraptionEntity entity = new PitchOrientedContraptionEntity(level, contraption);
		// The entity's block position, (10, 64, 10), is what the assembled binding stores as its
		// GlobalPos.
		entity.setPos(10.0, 64.0, 10.0);
		level.addFreshEntity(entity);
		return entity;
	}

	@Test
	void usingConnectorOnPlacedCannonBindsItOnTheServer() {
		assertEquals(InteractionResult.CONSUME, useOn(server, PLACED));
		// A static binding carries only the position; the entity UUID and the local position are
		// null.
		assertEquals(new ScopeBinding(GlobalPos.of(Level.OVERWORLD, PLACED), null, null), ScopeBinding.from(connector).orElseThrow());
		assertEquals("message.cbcscope.bound", lastMessage());
		assertEquals(List.of(SoundEvents.EXPERIENCE_ORB_PICKUP), server.sounds);
	}

	@Test
	void clientUseSucceedsWithoutWritingAndOtherBlocksPass() {
		// The client side reports SUCCESS yet writes no binding, sends no message and plays no
		// sound.
		assertEquals(InteractionResult.SUCCESS, useOn(TestHost.MC.level, PLACED));
		assertEquals(InteractionResult.PASS, useOn(server, new BlockPos(5, 64, 5)));
		assertTrue(ScopeBinding.from(connector).isEmpty());
		assertTrue(player.messages.isEmpty() && server.sounds.isEmpty());
	}

	@Test
	void sneakUseInTheAirClearsTheBindingAndActiveFlag() {
		useOn(server, PLACED);
		// ACTIVE is set by hand so the test can check that clearing removes it along with the
		// binding.
		connector.set(ModDataComponents.ACTIVE.get(), true);
		// Without sneaking, use passes and the binding survives.
		assertEquals(InteractionResult.PASS, connector.use(server, player, InteractionHand.MAIN_HAND).getResult());
		assertTrue(ScopeBinding.from(connector).isPresent());
		player.setShiftKeyDown(true);
		assertEquals(InteractionResult.CONSUME, connector.use(server, player, InteractionHand.MAIN_HAND).getResult());
		assertEquals(Optional.empty(), ScopeBinding.from(connector));
		assertNull(connector.get(ModDataComponents.ACTIVE.get()));
		assertEquals("message.cbcscope.cleared", lastMessage());
		// Once cleared, a further sneak-use passes because no binding is left to clear.
		assertEquals(InteractionResult.PASS, connector.use(server, player, InteractionHand.MAIN_HAND).getResult());
	}

	@Test
	void interactingWithAssembledCannonBindsEntityAndLocalPosition() {
		PitchOrientedContraptionEntity cannon = mountedCannon(server);
		// true means the connector took the interaction; cannonInteractions staying 0 shows the
		// cannon's own handling did not run.
		assertTrue(cannon.handlePlayerInteraction(player, LOCAL_BARREL, Direction.UP, InteractionHand.MAIN_HAND));
		assertEquals(new ScopeBinding(GlobalPos.of(Level.OVERWORLD, new BlockPos(10, 64, 10)), cannon.getUUID(), LOCAL_BARREL),
				ScopeBinding.from(connector).orElseThrow());
		assertEquals(0, cannon.cannonInteractions);
		assertEquals("message.cbcscope.bound_assembled", lastMessage());
		assertEquals(List.of(SoundEvents.EXPERIENCE_ORB_PICKUP), server.sounds);
	}

	@Test
	void assembledInteractionIsConsumedOnClientAndFallsThroughForOtherItemsOrBlocks() {
		// On the client the interaction is still taken and withheld from the cannon, but nothing
		// is written.
		PitchOrientedContraptionEntity clientCannon = mountedCannon(TestHost.MC.level);
		assertTrue(clientCannon.handlePlayerInteraction(player, LOCAL_BARREL, Direction.UP, InteractionHand.MAIN_HAND));
		assertEquals(0, clientCannon.cannonInteractions);
		assertTrue(ScopeBinding.from(connector).isEmpty());

		PitchOrientedContraptionEntity cannon = mountedCannon(server);
		// Clicking the stone block, and then clicking the barrel with an ordinary item, each fall
		// through to the cannon, which gives the count of 2.
		cannon.handlePlayerInteraction(player, new BlockPos(1, 0, 0), Direction.UP, InteractionHand.MAIN_HAND);
		player.getInventory().setItem(0, new ItemStack(new Item(new Item.Properties())));
		cannon.handlePlayerInteraction(player, LOCAL_BARREL, Direction.UP, InteractionHand.MAIN_HAND);
		assertEquals(2, cannon.cannonInteractions);
		assertTrue(ScopeBinding.from(connector).isEmpty());
		assertTrue(player.messages.isEmpty());
	}

	@Test
	void staticRebindRemovesTheAssembledFields() {
		PitchOrientedContraptionEntity cannon = mountedCannon(server);
		cannon.handlePlayerInteraction(player, LOCAL_BARREL, Direction.UP, InteractionHand.MAIN_HAND);
		// Rebinding statically must drop the assembled fields rather than leave a stale entity and
		// local position beside the new position.
		useOn(server, PLACED);
		assertFalse(ScopeBinding.from(connector).orElseThrow().isAssembled());
		assertNull(connector.get(ModDataComponents.BOUND_ENTITY.get()));
		assertNull(connector.get(ModDataComponents.BOUND_LOCAL_POS.get()));
	}
}
