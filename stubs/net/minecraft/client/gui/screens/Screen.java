package net.minecraft.client.gui.screens;

/** Stand-in for Minecraft's Screen: only whether one is open matters here. */
public class Screen {
}
