/*
 * Mod entry point. The constructor attaches the item, data-component and creative-tab registers to
 * the mod event bus so that their entries get registered. SCOPE_OVERLAY_ID names the GUI layer
 * that the client registers and that the layer filter lets through.
 */
package com.example.cbcscope;

import com.example.cbcscope.init.ModCreativeTab;
import com.example.cbcscope.init.ModDataComponents;
import com.example.cbcscope.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("cbcscope")
public class CBCScopeMod {
    public static final String MOD_ID = "cbcscope";
    public static final ResourceLocation SCOPE_OVERLAY_ID =
            ResourceLocation.fromNamespaceAndPath("cbcscope", "scope_overlay");

    public CBCScopeMod(IEventBus modEventBus) {
        ModItems.ITEMS.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModCreativeTab.CREATIVE_TABS.register(modEventBus);
    }
}
