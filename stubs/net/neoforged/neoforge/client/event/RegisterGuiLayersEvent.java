package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's RegisterGuiLayersEvent: only registering a layer above all others. */
public class RegisterGuiLayersEvent extends Event {
	private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers;

	public RegisterGuiLayersEvent(List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers) {
		this.layers = layers;
	}

	public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
		// Duplicate ids are appended, not rejected as in NeoForge.
		layers.add(Map.entry(id, layer));
	}
}
