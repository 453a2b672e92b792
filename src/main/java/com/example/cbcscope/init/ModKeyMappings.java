/*
 * Defines three client key mappings, each wrapped in `Lazy`, so a `KeyMapping` object is created
 * only on its first `get()`. All three share one category key, which groups them under a single
 * heading in the controls screen.
 */
package com.example.cbcscope.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.common.util.Lazy;

import org.lwjgl.glfw.GLFW;

/**
 * 按键绑定。
 *
 * <p>默认键位：{@code =} 为视角键，{@code ,（逗号）} 为其别名，小键盘 {@code /} 为准星切换键。</p>
 */
public class ModKeyMappings {
    /**
     * This is a translation key for the category, not display text.
     */
    public static final String KEY_CATEGORY = "key.category.cbcscope";

    /** 视角键（默认 =） */
    public static final Lazy<KeyMapping> SCOPE_VIEW = Lazy.of(() -> new KeyMapping(
            "key.cbcscope.scope_view",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_EQUAL,
            KEY_CATEGORY));

    /** 视角键别名（默认 ,） */
    public static final Lazy<KeyMapping> SCOPE_VIEW_ALT = Lazy.of(() -> new KeyMapping(
            "key.cbcscope.scope_view_alt",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_COMMA,
            KEY_CATEGORY));

    /** 准星切换键（默认小键盘 /） */
    public static final Lazy<KeyMapping> RETICLE_TOGGLE = Lazy.of(() -> new KeyMapping(
            "key.cbcscope.toggle_reticle",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_KP_DIVIDE,
            KEY_CATEGORY));
}
