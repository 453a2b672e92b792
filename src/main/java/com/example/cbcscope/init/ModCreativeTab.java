/*
 * Declares a deferred creative-tab register under the `cbcscope` namespace and adds one tab to it.
 * The tab's icon and its single displayed entry both read `ModItems.SCOPE_CONNECTOR` inside
 * lambdas, so the item is fetched only when the tab is built, not when this class loads.
 */
package com.example.cbcscope.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 创造模式物品栏 — 独立 tab，含 scope_connector 一件物品。
 */
public class ModCreativeTab {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cbcscope");

    /**
     * The title is a translation key, so the visible name comes from the language files.
     */
    public static final Supplier<CreativeModeTab> CBCSCOPE_TAB =
            CREATIVE_TABS.register("cbcscope_tab", () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.SCOPE_CONNECTOR.get()))
                    .title(Component.translatable("itemGroup.cbcscope"))
                    .displayItems((params, output) -> output.accept(ModItems.SCOPE_CONNECTOR.get()))
                    .build());
}
