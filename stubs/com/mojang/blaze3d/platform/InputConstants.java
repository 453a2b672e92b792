package com.mojang.blaze3d.platform;

/** Stand-in for Blaze3D's InputConstants: only the input types. */
public class InputConstants {
	public enum Type {
		KEYSYM, SCANCODE, MOUSE
	}
}
