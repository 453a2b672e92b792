/*
 * Registers the `scope_connector` item through a deferred item register in the `cbcscope`
 * namespace. Its stack limit is one.
 */
package com.example.cbcscope.init;

import com.example.cbcscope.item.ScopeConnectorItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 物品注册：瞄准镜绑定器（scope_connector，最大堆叠 1）。
 */
public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("cbcscope");

    /**
     * `registerItem` passes the given properties to `ScopeConnectorItem::new` as the constructor
     * argument.
     */
    public static final DeferredItem<ScopeConnectorItem> SCOPE_CONNECTOR =
            ITEMS.registerItem("scope_connector", ScopeConnectorItem::new,
                    new Item.Properties().stacksTo(1));
}
