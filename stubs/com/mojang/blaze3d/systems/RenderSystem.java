package com.mojang.blaze3d.systems;

/** Stand-in for Blaze3D's RenderSystem: there is no GPU here, so state calls do nothing. */
public class RenderSystem {
	public static void enableBlend() {
	}

	public static void disableBlend() {
	}
}
