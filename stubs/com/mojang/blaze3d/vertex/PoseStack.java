package com.mojang.blaze3d.vertex;

/** Stand-in for Blaze3D's PoseStack: GuiGraphics records no transforms, so these do nothing. */
public class PoseStack {
	public void pushPose() {
	}

	public void popPose() {
	}

	public void translate(float x, float y, float z) {
	}

	public void scale(float x, float y, float z) {
	}
}
