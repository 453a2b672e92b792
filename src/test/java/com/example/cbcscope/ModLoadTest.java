/*
 * Checks what loading the mod registers, after TestHost.reset: the connector item and its display
 * name, the four binding components, the creative tab, three key mappings and the scope overlay
 * layer.
 */
package com.example.cbcscope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.cbcscope.init.ModDataComponents;
import com.example.cbcscope.init.ModKeyMappings;
import com.example.cbcscope.item.ScopeConnectorItem;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class ModLoadTest {
	@Test
	void loadingRegistersItemComponentsTabKeysAndOverlay() throws Exception {
		TestHost.reset();
		Item item = Registry.byKey(Registries.ITEM).get(ResourceLocation.fromNamespaceAndPath("cbcscope", "scope_connector"));
		assertInstanceOf(ScopeConnectorItem.class, item);
		// The connector does not stack.
		assertEquals(1, item.getDefaultMaxStackSize());
		assertEquals("Scope Connector", Component.translatable("item.cbcscope.scope_connector").getString());
		for (var component : List.of(ModDataComponents.BOUND_SCOPE, ModDataComponents.BOUND_ENTITY,
				ModDataComponents.BOUND_LOCAL_POS, ModDataComponents.ACTIVE)) {
			// Each component must be persistent rather than transient, so it is written when the
			// stack is saved.
			assertFalse(component.get().isTransient());
		}
		// The connector is the first item the tab displays.
		assertSame(item, Registry.byKey(Registries.CREATIVE_MODE_TAB)
				.get(ResourceLocation.fromNamespaceAndPath("cbcscope", "cbcscope_tab")).getDisplayItems().get(0).getItem());
		// The options hold exactly these three mappings, in this order.
		assertEquals(List.of(ModKeyMappings.SCOPE_VIEW.get(), ModKeyMappings.SCOPE_VIEW_ALT.get(), ModKeyMappings.RETICLE_TOGGLE.get()),
				List.of(TestHost.MC.options.keyMappings));
		var layers = TestHost.MC.gui.layers;
		// The scope overlay must be the last layer in the list; ScopeControlsTest sees its output
		// drawn after the chat layer.
		assertEquals(CBCScopeMod.SCOPE_OVERLAY_ID, layers.get(layers.size() - 1).getKey());
	}
}
