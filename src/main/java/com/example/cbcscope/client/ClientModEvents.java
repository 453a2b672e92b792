/*
 * Drives the client side of the scope view from game events. Each client tick checks that a player
 * and level exist and that the bound connector is still carried. It then edge-detects the three
 * keys against the previous-tick states kept in ScopeViewHandler, toggles or switches the scope
 * mode, and forces first person while the scope is active, restoring the earlier camera
 * afterwards. While the scope is active, the render and input handlers hide the hand and every GUI
 * layer except the overlay and chat, turn mouse scrolling into zoom steps, and scale the FOV.
 * findBoundScope and hasBinding search the player's items for a connector binding.
 */
package com.example.cbcscope.client;

import com.example.cbcscope.CBCScopeMod;
import com.example.cbcscope.init.ModKeyMappings;
import com.example.cbcscope.item.ScopeConnectorItem;
import com.example.cbcscope.target.ScopeBinding;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class ClientModEvents {

    @EventBusSubscriber(modid = CBCScopeMod.MOD_ID, value = Dist.CLIENT)
    public static class GameBusEvents {
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            ScopeViewHandler handler = ScopeViewHandler.getInstance();

            // Without a player or level, the scope is shut and the camera restored, so nothing of
            // the scope state carries into the next world.
            if (mc.player == null || mc.level == null) {
                handler.deactivate();
                restoreCameraType(mc);
                return;
            }

            // Closes the scope once the player dies or no longer carries an item whose binding
            // equals the active one. hasBinding returns false for a null binding, so an active
            // handler without a binding also closes.
            if (handler.isActive() && (mc.player.isDeadOrDying() || !hasBinding(mc.player, handler.activeBinding()))) {
                handler.deactivate();
            }

            // Key states are sampled once per tick, and comparing them with the stored previous
            // value turns a held key into a single press. For example, holding the key for 10
            // ticks toggles only on the first tick.
            boolean scopeViewKeyDown = ModKeyMappings.SCOPE_VIEW.get().isDown();
            boolean scopeViewAltKeyDown = ModKeyMappings.SCOPE_VIEW_ALT.get().isDown();
            boolean reticleKeyDown = ModKeyMappings.RETICLE_TOGGLE.get().isDown();

            if (mc.screen == null && scopeViewKeyDown && !handler.wasScopeViewKeyDown()) {
                toggleScope(mc, handler, ScopeViewHandler.Mode.BARREL_TOP);
            }
            // The previous state is stored even while a screen is open, so a key still held when
            // the screen closes does not toggle.
            handler.setScopeViewKeyDown(scopeViewKeyDown);

            if (mc.screen == null && scopeViewAltKeyDown && !handler.wasScopeViewAltKeyDown()) {
                toggleScope(mc, handler, ScopeViewHandler.Mode.BARREL_TIP);
            }
            handler.setScopeViewAltKeyDown(scopeViewAltKeyDown);

            // The reticle key works only while the scope is active, and the new style is announced
            // in the action bar.
            if (mc.screen == null && handler.isActive() && reticleKeyDown && !handler.wasReticleKeyDown()) {
                ReticleStyle style = handler.toggleReticleStyle();
                String msgKey = style == ReticleStyle.MINECRAFT
                        ? "message.cbcscope.reticle_minecraft"
                        : "message.cbcscope.reticle_classic";
                mc.player.displayClientMessage(Component.translatable(msgKey), true);
            }
            handler.setReticleKeyDown(reticleKeyDown);

            // Leaving the bound dimension closes the scope even if the connector is still carried.
            if (handler.isActive() && handler.getBoundPos() != null
                    && !mc.level.dimension().equals(handler.getBoundPos().dimension())) {
                handler.deactivate();
            }

            // prevCameraType is captured only on the first forced switch, so the camera the player
            // had before scoping is the one restored. A camera change made while scoped is undone
            // on the next tick.
            if (handler.isActive()) {
                if (mc.options.getCameraType() != CameraType.FIRST_PERSON) {
                    if (prevCameraType == null) {
                        prevCameraType = mc.options.getCameraType();
                    }
                    mc.options.setCameraType(CameraType.FIRST_PERSON);
                }
            } else {
                if (prevCameraType != null) {
                    restoreCameraType(mc);
                }
            }
        }

        // Store the previous camera type (e.g. THIRD_PERSON_BACK) so we can restore it
        // when the scope is deactivated.
        private static CameraType prevCameraType = null;

        /**
         * Puts the saved type back only while the camera is first person, and clears the saved
         * type either way so that later ticks do nothing.
         */
        private static void restoreCameraType(Minecraft mc) {
            if (prevCameraType != null && mc.options.getCameraType() == CameraType.FIRST_PERSON) {
                mc.options.setCameraType(prevCameraType);
            }
            prevCameraType = null;
        }

        /**
         * While scoped, cancels the pre-render of every GUI layer except the scope overlay and
         * chat, which hides the hotbar, crosshair and other HUD elements.
         */
        @SubscribeEvent
        public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
            if (!ScopeViewHandler.getInstance().isActive()) return;
            var name = event.getName();
            if (name.equals(CBCScopeMod.SCOPE_OVERLAY_ID)) return;
            if (name.equals(VanillaGuiLayers.CHAT)) return;
            event.setCanceled(true);
        }

        /**
         * Pressing the key of the current mode closes the scope, while pressing the other mode's
         * key switches mode without re-resolving the target. When the scope is inactive, the
         * binding from findBoundScope is checked against the current dimension before activation.
         * Each failure shows a translated action-bar message and leaves the scope closed.
         */
        private static void toggleScope(Minecraft mc, ScopeViewHandler handler,
                                        ScopeViewHandler.Mode targetMode) {
            if (handler.isActive()) {
                if (handler.getMode() == targetMode) {
                    handler.deactivate();
                } else {
                    handler.setMode(targetMode);
                }
            } else {
                ScopeBinding binding = findBoundScope(mc.player);
                if (binding != null) {
                    if (!mc.level.dimension().equals(binding.anchor().dimension())) {
                        mc.player.displayClientMessage(Component.translatable("message.cbcscope.wrong_dimension"), true);
                        return;
                    }
                    if (!handler.activate(mc, binding, targetMode)) {
                        mc.player.displayClientMessage(Component.translatable("message.cbcscope.target_unavailable"), true);
                    }
                } else {
                    mc.player.displayClientMessage(Component.translatable("message.cbcscope.no_bound_connector"), true);
                }
            }
        }

        @SubscribeEvent
        public static void onRenderHand(RenderHandEvent event) {
            if (ScopeViewHandler.getInstance().isActive()) {
                event.setCanceled(true);
            }
        }

        /**
         * A positive delta zooms in one step and any other delta, zero included, zooms out one
         * step. The event is cancelled so vanilla does not handle the scroll.
         */
        @SubscribeEvent
        public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
            ScopeViewHandler handler = ScopeViewHandler.getInstance();
            if (!handler.isActive() || Minecraft.getInstance().screen != null) return;
            if (event.getScrollDeltaY() > 0) {
                handler.cycleZoomUp();
            } else {
                handler.cycleZoomDown();
            }
            event.setCanceled(true);
        }

        /**
         * Multiplies the FOV already computed for this frame. For example, 70 at zoom level 1
         * gives 70 × 0.25 = 17.5.
         */
        @SubscribeEvent
        public static void onFov(ViewportEvent.ComputeFov event) {
            ScopeViewHandler handler = ScopeViewHandler.getInstance();
            if (!handler.isActive()) return;
            event.setFOV(event.getFOV() * handler.getFovMultiplier());
        }
    }

    /**
     * Registers the key mappings and the scope overlay, drawn above every other GUI layer.
     */
    @EventBusSubscriber(modid = CBCScopeMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(ModKeyMappings.SCOPE_VIEW.get());
            event.register(ModKeyMappings.SCOPE_VIEW_ALT.get());
            event.register(ModKeyMappings.RETICLE_TOGGLE.get());
        }

        @SubscribeEvent
        public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
            event.registerAboveAll(CBCScopeMod.SCOPE_OVERLAY_ID, ScopeOverlay::renderScopeOverlay);
        }
    }

    /**
     * Checks the main hand, then the offhand, then each inventory slot holding a
     * ScopeConnectorItem, and the first stack with a binding wins. The hands are accepted without
     * the item-type check. Returns null when no stack has a binding.
     */
    private static ScopeBinding findBoundScope(Player player) {
        var mainHand = ScopeBinding.from(player.getMainHandItem());
        if (mainHand.isPresent()) return mainHand.get();

        var offHand = ScopeBinding.from(player.getOffhandItem());
        if (offHand.isPresent()) return offHand.get();

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!(stack.getItem() instanceof ScopeConnectorItem)) continue;

            var binding = ScopeBinding.from(stack);
            if (binding.isPresent()) return binding.get();
        }

        return null;
    }

    /**
     * Checks each inventory slot for any item whose binding equals the expected one, then the
     * offhand. Equality is ScopeBinding.equals.
     */
    private static boolean hasBinding(Player player, ScopeBinding expected) {
        if (expected == null) return false;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            var binding = ScopeBinding.from(player.getInventory().getItem(i));
            if (binding.isPresent() && binding.get().equals(expected)) {
                return true;
            }
        }
        var offHand = ScopeBinding.from(player.getOffhandItem());
        return offHand.filter(expected::equals).isPresent();
    }
}
