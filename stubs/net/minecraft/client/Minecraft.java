package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Stand-in for Minecraft's client: its player, level, screen, options, font, GUI and renderer, and the tick. */
public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	public final Options options = new Options();
	public final Font font = new Font();
	public final Gui gui = new Gui();
	public final GameRenderer gameRenderer = new GameRenderer();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** One client tick: the level's clock moves on, then ClientTickEvent.Post is posted. */
	public void tick() {
		if (level != null) {
			level.setGameTime(level.getGameTime() + 1);
		}
		// No ClientTickEvent.Pre is posted here, unlike NeoForge's client tick.
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}
}
