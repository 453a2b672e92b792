/*
 * Tests the scope's client controls on a south-facing big cannon bound in setUp: the mode keys and
 * their press-edge handling, the camera type saved and restored, the reasons given when the scope
 * cannot open, the conditions that close it on a tick, mouse-wheel zoom, the reticle toggle and
 * the HUD the overlay draws. Keys go through TestHost.press and ticks, scrolling through the
 * NeoForge event bus, and drawing through frame, whose output the renderer's GuiGraphics records.
 */
package com.example.cbcscope;

import static com.example.cbcscope.TestHost.MC;
import static com.example.cbcscope.TestHost.RETICLE_KEY;
import static com.example.cbcscope.TestHost.TIP_KEY;
import static com.example.cbcscope.TestHost.TOP_KEY;
import static com.example.cbcscope.TestHost.frame;
import static com.example.cbcscope.TestHost.holdBound;
import static com.example.cbcscope.TestHost.lastMessage;
import static com.example.cbcscope.TestHost.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cbcscope.client.ReticleStyle;
import com.example.cbcscope.client.ScopeOverlay;
import com.example.cbcscope.client.ScopeViewHandler;
import com.example.cbcscope.target.ScopeBinding;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScopeControlsTest {
	private static final BlockPos BOUND = new BlockPos(0, 64, 1);
	private final ScopeViewHandler handler = ScopeViewHandler.getInstance();
	private LocalPlayer player;

	@BeforeEach
	void setUp() throws Exception {
		player = TestHost.reset();
		TestHost.bigCannon(new BlockPos(0, 64, 0), Direction.SOUTH, 3);
		holdBound(BOUND);
	}

	private static boolean scroll(double delta) {
		// A canceled event means the scope took the wheel; unscoped scrolling is left alone.
		return NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled();
	}

	@Test
	void keysOpenSwitchAndCloseTheScopeInFirstPerson() {
		MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		press(TOP_KEY);
		assertEquals(ScopeViewHandler.Mode.BARREL_TOP, handler.getMode());
		// Opening forces first person and keeps the previous camera type.
		assertEquals(CameraType.FIRST_PERSON, MC.options.getCameraType());
		press(TIP_KEY);
		assertEquals(ScopeViewHandler.Mode.BARREL_TIP, handler.getMode());
		// Pressing the key of the current mode closes the scope and restores that type.
		press(TIP_KEY);
		assertFalse(handler.isActive());
		assertEquals(CameraType.THIRD_PERSON_BACK, MC.options.getCameraType());
	}

	@Test
	void keysFireOnThePressEdgeOnlyAndNotUnderAScreen() {
		KeyMapping.set(TOP_KEY, true);
		MC.tick();
		// A held key fires once, on its press edge; the second tick does not close the scope
		// again.
		MC.tick();
		assertTrue(handler.isActive());
		KeyMapping.set(TOP_KEY, false);
		MC.tick();
		MC.screen = new Screen();
		// With a screen open the key is ignored and the scope stays open.
		press(TOP_KEY);
		assertTrue(handler.isActive());
	}

	@Test
	void cameraChangedWhileScopedIsNotRestoredOver() {
		MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		press(TOP_KEY);
		MC.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
		press(TOP_KEY);
		assertFalse(handler.isActive());
		// A camera type the player chose while scoped is left in place on closing.
		assertEquals(CameraType.THIRD_PERSON_FRONT, MC.options.getCameraType());
	}

	@Test
	void openingTellsWhyItCannot() {
		ItemStack stack = player.getInventory().getItem(0);
		player.getInventory().setItem(0, ItemStack.EMPTY);
		press(TOP_KEY);
		// Reasons are checked in this order: no bound connector held, a binding in another
		// dimension, then a position where no cannon resolves, here (9, 64, 9).
		assertEquals("message.cbcscope.no_bound_connector", lastMessage());
		player.getInventory().setItem(0, stack);
		ScopeBinding.bindStatic(stack, GlobalPos.of(Level.NETHER, BOUND));
		press(TOP_KEY);
		assertEquals("message.cbcscope.wrong_dimension", lastMessage());
		holdBound(new BlockPos(9, 64, 9));
		press(TIP_KEY);
		assertEquals("message.cbcscope.target_unavailable", lastMessage());
		assertFalse(handler.isActive());
	}

	@Test
	void scopeClosesOnDeathOnLosingTheConnectorAndOnLeavingTheDimension() {
		press(TOP_KEY);
		player.setHealth(0.0F);
		// Each close condition is noticed on a client tick: the player's death, losing the
		// connector from slot 0, and the client level changing to another dimension.
		MC.tick();
		assertFalse(handler.isActive());
		player.setHealth(20.0F);
		press(TOP_KEY);
		ItemStack stack = player.getInventory().getItem(0);
		player.getInventory().setItem(0, ItemStack.EMPTY);
		MC.tick();
		assertFalse(handler.isActive());
		player.getInventory().setItem(0, stack);
		press(TOP_KEY);
		MC.level = new ClientLevel(new Level(Level.NETHER, false));
		MC.tick();
		assertFalse(handler.isActive());
	}

	@Test
	void wheelStepsTheZoomWithinTwoToEightTimesWhileScoped() {
		assertFalse(scroll(1.0));
		frame(0.0F);
		assertEquals(70.0, MC.gameRenderer.fov);
		press(TOP_KEY);
		frame(0.0F);
		// Unscoped the field of view is the plain 70; scoped at the starting 2x zoom it is 70 / 2
		// = 35.
		assertEquals(35.0, MC.gameRenderer.fov);
		assertTrue(scroll(1.0));
		frame(0.0F);
		assertEquals(17.5, MC.gameRenderer.fov);
		scroll(1.0);
		scroll(1.0);
		frame(0.0F);
		// Zoom doubles per notch and is capped at 8x: 4x gives 17.5, then two notches reach 8x
		// once and clamp once, and 70 / 8 = 8.75.
		assertEquals(8.75, MC.gameRenderer.fov);
		scroll(-1.0);
		scroll(-1.0);
		scroll(-1.0);
		frame(0.0F);
		// Three notches down go to 4x, 2x and then clamp at 2x, back to 35.
		assertEquals(35.0, MC.gameRenderer.fov);
	}

	@Test
	void reticleKeyTogglesOnlyWhileScopedAndTheChoiceOutlivesTheScope() {
		ReticleStyle before = handler.getReticleStyle();
		press(RETICLE_KEY);
		// The reticle key does nothing while unscoped.
		assertEquals(before, handler.getReticleStyle());
		press(TOP_KEY);
		press(RETICLE_KEY);
		assertEquals(before.next(), handler.getReticleStyle());
		assertEquals(before == ReticleStyle.CLASSIC ? "message.cbcscope.reticle_minecraft" : "message.cbcscope.reticle_classic", lastMessage());
		press(TOP_KEY);
		// The style chosen while scoped is kept after the scope closes.
		assertEquals(before.next(), handler.getReticleStyle());
	}

	@Test
	void overlayDrawsTheScopeHudAndHidesOtherLayersAndTheHand() {
		frame(0.0F);
		assertEquals(List.of("layer minecraft:crosshair", "layer minecraft:hotbar", "layer minecraft:chat"), MC.gameRenderer.guiGraphics.drawn);
		// Unscoped, the three vanilla layers draw and the hand renders.
		assertTrue(MC.gameRenderer.handRendered);
		press(TOP_KEY);
		if (handler.getReticleStyle() != ReticleStyle.CLASSIC) {
			handler.toggleReticleStyle();
		}
		frame(0.0F);
		// Scoped, only the chat layer survives; on the 640 by 360 screen the square reticle is 360
		// wide at x = (640 - 360) / 2 = 140, and the black side fills reach one pixel into it, to
		// 141 and from 499; the south-facing cannon reads elevation 0 and azimuth 180.
		assertEquals(List.of("layer minecraft:chat",
				"blit cbcscope:textures/misc/scope_reticle.png 140 0 360 360",
				"fill 0 0 141 360 ff000000", "fill 499 0 640 360 ff000000",
				"text Elevation", "text +000.0°", "text Azimuth", "text 180.0°", "text 2x",
				"text Barrel top | [=] top  [,] tip  [Keypad /] reticle"), MC.gameRenderer.guiGraphics.drawn);
		assertFalse(MC.gameRenderer.handRendered);
		handler.toggleReticleStyle();
		frame(0.0F);
		assertEquals("blit cbcscope:textures/misc/scope_reticle_mc.png 140 0 360 360", MC.gameRenderer.guiGraphics.drawn.get(1));
	}

	@Test
	void elevationAndAzimuthReadoutsKeepTheirFormats() {
		press(TIP_KEY);
		// On a 200 by 400 screen the reticle is a 200 square centred at y 100, so the fills run to
		// 101 and from 299.
		GuiGraphics tall = new GuiGraphics(200, 400);
		handler.setDisplayRot(-90.0F, -30.0F);
		ScopeOverlay.renderScopeOverlay(tall, runsNormally -> 0.0F);
		handler.setDisplayRot(170.0F, 12.5F);
		ScopeOverlay.renderScopeOverlay(tall, runsNormally -> 0.0F);
		// Elevation is the negated pitch with a sign, three digits and one decimal (pitch -30
		// shows +030.0°); azimuth is yaw + 180 wrapped into 0 to 360 (yaw -90 shows 090.0°, yaw
		// 170 shows 350.0°).
		assertEquals(List.of("blit", "fill 0 0 200 101 ff000000", "fill 0 299 200 400 ff000000", "text Elevation", "text +030.0°",
				"text Azimuth", "text 090.0°", "text 2x", "text Barrel tip | [=] top  [,] tip  [Keypad /] reticle",
				"blit", "fill 0 0 200 101 ff000000", "fill 0 299 200 400 ff000000", "text Elevation", "text -012.5°",
				"text Azimuth", "text 350.0°", "text 2x", "text Barrel tip | [=] top  [,] tip  [Keypad /] reticle"),
				tall.drawn.stream().map(line -> line.startsWith("blit") ? "blit" : line).toList());
	}
}
