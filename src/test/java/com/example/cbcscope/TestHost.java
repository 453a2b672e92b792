package com.example.cbcscope;

import com.example.cbcscope.client.ScopeViewHandler;
import com.example.cbcscope.init.ModItems;
import com.example.cbcscope.target.ScopeBinding;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;

import rbasamoyai.createbigcannons.index.CBCBlocks;

/** Plays the host for the tests: the mod loaded once, then a fresh server level, its client copy and a player. */
public final class TestHost {
	public static final Minecraft MC = Minecraft.getInstance();
	public static final int TOP_KEY = 61;
	public static final int TIP_KEY = 44;
	public static final int RETICLE_KEY = 331;
	public static Level server;

	/** Closes any scope, zooms back out and starts over with an empty level and a player at the origin. */
	public static LocalPlayer reset() throws Exception {
		ModLoader.load();
		// Release every key the tests press, so a key left held by an earlier test cannot leak
		// into this one.
		for (int key : new int[] {TOP_KEY, TIP_KEY, RETICLE_KEY}) {
			KeyMapping.set(key, false);
		}
		ScopeViewHandler handler = ScopeViewHandler.getInstance();
		handler.deactivate();
		handler.cycleZoomDown();
		handler.cycleZoomDown();
		MC.screen = null;
		// A new server level each time, so blocks placed by an earlier test are gone.
		server = new Level(Level.OVERWORLD, false);
		MC.level = new ClientLevel(server);
		MC.player = new LocalPlayer(MC.level);
		// One tick, so tick handlers see the new level and player before the test starts; the game
		// time is now 1.
		MC.tick();
		// A test may leave the camera in third person, and the hand is drawn only in first person.
		MC.options.setCameraType(CameraType.FIRST_PERSON);
		return MC.player;
	}

	/** A closed end at from, then open barrels along facing, all facing that way. */
	public static void bigCannon(BlockPos from, Direction facing, int barrels) {
		// Example: from (0, 0, 0), EAST and 2 barrels give the end at x 0 and barrels at x 1 and
		// 2.
		server.setBlockAndUpdate(from, new BlockState(CBCBlocks.BIG_CANNON_END, facing));
		for (int i = 1; i <= barrels; i++) {
			server.setBlockAndUpdate(from.relative(facing, i), new BlockState(CBCBlocks.BIG_CANNON_BARREL, facing));
		}
	}

	/** Puts a connector bound to pos in the player's main hand. */
	public static ItemStack holdBound(BlockPos pos) {
		ItemStack stack = new ItemStack(ModItems.SCOPE_CONNECTOR.get());
		ScopeBinding.bindStatic(stack, GlobalPos.of(Level.OVERWORLD, pos));
		MC.player.getInventory().setItem(0, stack);
		return stack;
	}

	/**
	 * Down for one tick, then up for one, so handlers see a press and then a release; the game
	 * time moves on by 2.
	 */
	public static void press(int key) {
		KeyMapping.set(key, true);
		MC.tick();
		KeyMapping.set(key, false);
		MC.tick();
	}

	public static void frame(float partialTick) {
		// The partial tick is returned whatever runsNormally is.
		MC.gameRenderer.render(runsNormally -> partialTick);
	}

	/** The translation key of the last message the player was shown. */
	public static String lastMessage() {
		List<Component> messages = MC.player.messages;
		// Null when no message was shown; a literal message gives its text.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1).text();
	}
}
