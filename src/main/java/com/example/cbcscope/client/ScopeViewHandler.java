/*
 * Client-side singleton holding the scope state: the active mode, bound position, zoom level,
 * reticle style, previous-tick key states for edge detection, and the displayed angles. activate
 * fills the ScopeTargetCache and deactivate clears it. worldGeometry converts the cached geometry
 * to world space through SableCompat on each call and remembers the result for activeMuzzle. Mode
 * NONE means inactive, and most callers check isActive first.
 */
package com.example.cbcscope.client;

import com.example.cbcscope.compat.SableCompat;
import com.example.cbcscope.target.ScopeBinding;
import com.example.cbcscope.target.WorldGeometry;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ScopeViewHandler {
    public enum Mode { NONE, BARREL_TOP, BARREL_TIP }

    /**
     * Created lazily by getInstance with no locking.
     */
    private static ScopeViewHandler INSTANCE;

    private Mode mode = Mode.NONE;
    @Nullable private GlobalPos boundPos = null;
    private int zoomLevel = 0;
    private boolean scopeViewKeyDown = false;
    private boolean scopeViewAltKeyDown = false;
    private boolean reticleKeyDown = false;
    private final ReticleStyleState reticleStyle = new ReticleStyleState();
    private float displayYaw = 0f;
    private float displayPitch = 0f;
    private final ScopeTargetCache targetCache = new ScopeTargetCache();
    @Nullable private WorldGeometry lastWorldGeometry;

    public static ScopeViewHandler getInstance() {
        if (INSTANCE == null) INSTANCE = new ScopeViewHandler();
        return INSTANCE;
    }

    private ScopeViewHandler() {}

    public boolean isActive() { return mode != Mode.NONE; }
    public Mode getMode() { return mode; }
    /**
     * Setting NONE goes through deactivate, so the bound position and cache are cleared together
     * with the mode.
     */
    public void setMode(Mode newMode) {
        if (newMode == Mode.NONE) {
            deactivate();
        } else {
            mode = newMode;
        }
    }

    /**
     * Mode and bound position change only after the target resolves; a failure deactivates the
     * handler, so nothing of an earlier target is left.
     */
    public boolean activate(Minecraft minecraft, ScopeBinding binding, Mode requestedMode) {
        if (!targetCache.activate(minecraft, binding)) {
            deactivate();
            return false;
        }
        boundPos = binding.anchor();
        mode = requestedMode;
        // Drops the old geometry so that activeMuzzle returns null until worldGeometry is first
        // called for the new target.
        lastWorldGeometry = null;
        return true;
    }

    public void deactivate() {
        mode = Mode.NONE;
        boundPos = null;
        lastWorldGeometry = null;
        targetCache.clear();
    }

    /**
     * Recomputes on each call and overwrites the remembered geometry, with null when the target is
     * gone, so activeMuzzle reflects the latest call.
     */
    public Optional<WorldGeometry> worldGeometry(Level level, float partialTick) {
        Optional<WorldGeometry> resolved = targetCache.geometry(partialTick)
                .map(geometry -> SableCompat.toWorld(level, geometry, partialTick));
        lastWorldGeometry = resolved.orElse(null);
        return resolved;
    }

    public ScopeBinding activeBinding() {
        return targetCache.binding();
    }

    @Nullable
    public Vec3 activeMuzzle() {
        return lastWorldGeometry == null ? null : lastWorldGeometry.muzzle();
    }

    @Nullable public GlobalPos getBoundPos() { return boundPos; }
    public int getZoomLevel() { return zoomLevel; }

    /**
     * Zoom is clamped to the range 0 to 2, so scrolling past either end has no effect.
     */
    public void cycleZoomUp() { zoomLevel = Math.min(zoomLevel + 1, 2); }
    public void cycleZoomDown() { zoomLevel = Math.max(zoomLevel - 1, 0); }

    public ReticleStyle getReticleStyle() { return reticleStyle.get(); }
    public ReticleStyle toggleReticleStyle() { return reticleStyle.toggle(); }

    /**
     * Each level halves the FOV again (0.5, 0.25, 0.125), so zoom 0 already gives a 2x view.
     */
    public float getFovMultiplier() {
        return switch (zoomLevel) {
            case 0 -> 0.5f;
            case 1 -> 0.25f;
            case 2 -> 0.125f;
            default -> 0.5f;
        };
    }

    public boolean wasScopeViewKeyDown() { return scopeViewKeyDown; }
    public void setScopeViewKeyDown(boolean down) { scopeViewKeyDown = down; }
    public boolean wasScopeViewAltKeyDown() { return scopeViewAltKeyDown; }
    public void setScopeViewAltKeyDown(boolean down) { scopeViewAltKeyDown = down; }
    public boolean wasReticleKeyDown() { return reticleKeyDown; }
    public void setReticleKeyDown(boolean down) { reticleKeyDown = down; }

    /**
     * ScopeOverlay shows these angles with yaw shifted by 180 into an azimuth and pitch negated
     * into an elevation.
     */
    public void setDisplayRot(float yaw, float pitch) {
        this.displayYaw = yaw;
        this.displayPitch = pitch;
    }

    public float getDisplayYaw() { return displayYaw; }
    public float getDisplayPitch() { return displayPitch; }
}
