package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's GuiGraphics: records what it is asked to draw, one line a call. */
public class GuiGraphics {
	public final List<String> drawn = new ArrayList<>();
	private final int width;
	private final int height;
	private final PoseStack pose = new PoseStack();

	public GuiGraphics(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int guiWidth() {
		return width;
	}

	public int guiHeight() {
		return height;
	}

	public PoseStack pose() {
		return pose;
	}

	/** A texture missing from the class path is drawn as "missing", as the game shows its missing texture. */
	public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
			int uWidth, int vHeight, int textureWidth, int textureHeight) {
		boolean found = GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
		drawn.add("blit " + (found ? texture : "missing") + " " + x + " " + y + " " + width + " " + height);
	}

	public void fill(int minX, int minY, int maxX, int maxY, int color) {
		drawn.add("fill " + minX + " " + minY + " " + maxX + " " + maxY + " " + Integer.toHexString(color));
	}

	public int drawString(Font font, String text, int x, int y, int color) {
		drawn.add("text " + text);
		return x + font.width(text);
	}

	public int drawString(Font font, Component text, int x, int y, int color) {
		return drawString(font, text.getString(), x, y, color);
	}
}
