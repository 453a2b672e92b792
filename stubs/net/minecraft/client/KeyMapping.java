package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's KeyMapping: a key code and whether it is held. */
public class KeyMapping {
	private final int keyCode;
	private boolean down;

	/**
	 * Name, type and category are ignored; vanilla keeps them.
	 */
	public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
		this.keyCode = keyCode;
	}

	/** As the keyboard handler does: every registered mapping on that key goes down or up. */
	public static void set(int keyCode, boolean down) {
		for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
			if (mapping.keyCode == keyCode) {
				mapping.down = down;
			}
		}
	}

	public boolean isDown() {
		return down;
	}

	/** Printable keys show as themselves, GLFW's keypad keys (320 to 336) as "Keypad" and the key. */
	public Component getTranslatedKeyMessage() {
		return Component.literal(keyCode >= 320 && keyCode <= 336
				? "Keypad " + "0123456789./*-+E=".charAt(keyCode - 320)
				: String.valueOf((char) keyCode));
	}
}
