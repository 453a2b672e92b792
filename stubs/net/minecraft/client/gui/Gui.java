package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for Minecraft's Gui as NeoForge patches it: the GUI layers in their registered order,
 * each drawn after its RenderGuiLayerEvent.Pre unless that is cancelled; the vanilla layers only
 * write their name.
 */
public class Gui {
	public final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers = new ArrayList<>();

	public Gui() {
		for (ResourceLocation id : List.of(VanillaGuiLayers.CROSSHAIR, VanillaGuiLayers.HOTBAR, VanillaGuiLayers.CHAT)) {
			layers.add(Map.entry(id, (graphics, deltaTracker) -> graphics.drawn.add("layer " + id)));
		}
	}

	public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
		for (Map.Entry<ResourceLocation, LayeredDraw.Layer> layer : layers) {
			// Only Pre is posted; NeoForge also posts RenderGuiLayerEvent.Post after each drawn
			// layer.
			if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer.getKey())).isCanceled()) {
				layer.getValue().render(graphics, deltaTracker);
			}
		}
	}
}
