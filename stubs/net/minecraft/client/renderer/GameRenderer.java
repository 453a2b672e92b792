package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for Minecraft's GameRenderer: a frame sets the camera up, computes the field of view
 * from 70, draws the hand unless cancelled, then the GUI layers on a 640x360 GUI.
 */
public class GameRenderer {
	public double fov;
	public boolean handRendered;
	public GuiGraphics guiGraphics;
	private final Camera mainCamera = new Camera();

	public Camera getMainCamera() {
		return mainCamera;
	}

	public void render(DeltaTracker deltaTracker) {
		Minecraft minecraft = Minecraft.getInstance();
		CameraType type = minecraft.options.getCameraType();
		mainCamera.setup(minecraft.level, minecraft.player, type != CameraType.FIRST_PERSON, type == CameraType.THIRD_PERSON_FRONT,
				deltaTracker.getGameTimeDeltaPartialTick(true));
		fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(70.0)).getFOV();
		// One RenderHandEvent per frame; NeoForge posts one for each hand.
		handRendered = type == CameraType.FIRST_PERSON && !NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled();
		guiGraphics = new GuiGraphics(640, 360);
		minecraft.gui.render(guiGraphics, deltaTracker);
	}
}
