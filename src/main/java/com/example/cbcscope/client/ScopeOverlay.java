/*
 * Draws the scope HUD layer while the scope is active. It places a square reticle texture in the
 * centre with black bars filling the rest of the screen, elevation and azimuth readouts on the
 * left, the zoom factor below the centre and a key hint at the bottom. All values are read from
 * ScopeViewHandler, including the display angles stored through setDisplayRot.
 */
package com.example.cbcscope.client;

import com.example.cbcscope.init.ModKeyMappings;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ScopeOverlay {

    private static final ResourceLocation RETICLE_CLASSIC =
            ResourceLocation.fromNamespaceAndPath("cbcscope", "textures/misc/scope_reticle.png");
    private static final ResourceLocation RETICLE_MINECRAFT =
            ResourceLocation.fromNamespaceAndPath("cbcscope", "textures/misc/scope_reticle_mc.png");
    private static final int EDGE_BLACK = 0xFF000000;

    public static void renderScopeOverlay(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        ScopeViewHandler handler = ScopeViewHandler.getInstance();
        if (mc.player == null || !handler.isActive()) return;

        int sw = graphics.guiWidth();
        int sh = graphics.guiHeight();

        // The reticle is a square as wide as the shorter screen side. For example, a 480×270 GUI
        // gives side 270, x0 105 and y0 0.
        int side = Math.min(sw, sh);
        int x0 = (sw - side) / 2;
        int y0 = (sh - side) / 2;

        RenderSystem.enableBlend();
        ResourceLocation reticle = handler.getReticleStyle() == ReticleStyle.MINECRAFT
                ? RETICLE_MINECRAFT : RETICLE_CLASSIC;
        // Scales the whole 1024×1024 texture into the side×side square.
        graphics.blit(reticle, x0, y0, side, side, 0f, 0f, 1024, 1024, 1024, 1024);
        RenderSystem.disableBlend();

        // Each bar reaches one pixel into the reticle area, so no column is left uncovered at the
        // border. A pair of bars is drawn only when that axis has spare space.
        if (x0 > 0) {
            graphics.fill(0, 0, x0 + 1, sh, EDGE_BLACK);
            graphics.fill(sw - x0 - 1, 0, sw, sh, EDGE_BLACK);
        }
        if (y0 > 0) {
            graphics.fill(0, 0, sw, y0 + 1, EDGE_BLACK);
            graphics.fill(0, sh - y0 - 1, sw, sh, EDGE_BLACK);
        }

        // Pitch is negated so that looking up reads positive. Yaw + 180 is wrapped into [0, 360)
        // with a double modulo because Java's % keeps the sign; yaw -90 and yaw 270 both give 90.
        // The formats pad with zeros, for example 5.0 becomes "+005.0" and 90.0 becomes "090.0".
        float elevation = -handler.getDisplayPitch();
        float azimuth = ((handler.getDisplayYaw() + 180.0f) % 360.0f + 360.0f) % 360.0f;
        String elevText = String.format("%+06.1f", elevation);
        String azText = String.format("%05.1f", azimuth);

        var pose = graphics.pose();
        pose.pushPose();
        // The text block starts 12 px from the left and 32 px above the centre, then is drawn at
        // 1.5× scale, so the 0/12/30/42 offsets land at 0/18/45/63 GUI units.
        pose.translate(12, sh / 2f - 32, 0);
        pose.scale(1.5f, 1.5f, 1f);
        graphics.drawString(mc.font, Component.translatable("hud.cbcscope.elevation"), 0, 0, 0xCCFFFFFF);
        graphics.drawString(mc.font, elevText + "°", 0, 12, 0xFF7CFC00);
        graphics.drawString(mc.font, Component.translatable("hud.cbcscope.azimuth"), 0, 30, 0xCCFFFFFF);
        graphics.drawString(mc.font, azText + "°", 0, 42, 0xFF7CFC00);
        pose.popPose();

        // The labels follow getFovMultiplier, where each level halves the FOV again, and unknown
        // levels fall back to 2x as the multiplier does.
        String zoomText = switch (handler.getZoomLevel()) {
            case 0 -> "2x";
            case 1 -> "4x";
            case 2 -> "8x";
            default -> "2x";
        };
        graphics.drawString(mc.font, zoomText, sw / 2 - mc.font.width(zoomText) / 2,
                sh / 2 + side / 6, 0xAAFFFFFF);

        ScopeViewHandler.Mode mode = handler.getMode();
        Component modeName = Component.translatable(mode == ScopeViewHandler.Mode.BARREL_TOP
                ? "hud.cbcscope.mode_top" : "hud.cbcscope.mode_tip");
        // The hint is built every frame from the mode name and the three current key bindings, so
        // rebinding a key updates the text.
        Component hint = Component.translatable("hud.cbcscope.hint",
                modeName,
                ModKeyMappings.SCOPE_VIEW.get().getTranslatedKeyMessage(),
                ModKeyMappings.SCOPE_VIEW_ALT.get().getTranslatedKeyMessage(),
                ModKeyMappings.RETICLE_TOGGLE.get().getTranslatedKeyMessage());
        graphics.drawString(mc.font, hint,
                sw / 2 - mc.font.width(hint) / 2, sh - 12, 0x88FFFFFF);
    }
}
