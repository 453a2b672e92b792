/*
 * Remembers the cannon behind an active scope binding so that its geometry can be recomputed each
 * frame. activate resolves one of two kinds of target. An assembled cannon is found by UUID among
 * the rendered entities and kept with its resolved model; a static cannon is resolved once at the
 * anchor block. geometry then yields geometry posed for the frame in the assembled case and the
 * stored geometry otherwise, and clear drops everything.
 */
package com.example.cbcscope.client;

import com.example.cbcscope.target.AssembledGeometry;
import com.example.cbcscope.target.CannonGeometry;
import com.example.cbcscope.target.CannonGeometryResolver;
import com.example.cbcscope.target.ScopeBinding;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public final class ScopeTargetCache {
    private ScopeBinding binding;
    private PitchOrientedContraptionEntity entity;
    private AssembledGeometry assembledGeometry;
    private CannonGeometry staticGeometry;

    public boolean activate(Minecraft minecraft, ScopeBinding requested) {
        // Clearing first means a failed activation leaves no earlier target behind, and binding()
        // then returns null.
        clear();
        if (minecraft.level == null) return false;

        if (requested.isAssembled()) {
            // Only entities the client is rendering are searched, so a cannon out of render range
            // is not found. The first UUID match decides, and if its model fails to resolve the
            // method returns false without trying other entities.
            for (Entity candidate : minecraft.level.entitiesForRendering()) {
                if (!(candidate instanceof PitchOrientedContraptionEntity cannon)
                        || !cannon.getUUID().equals(requested.entityId())) continue;
                Optional<AssembledGeometry> geometry = CannonGeometryResolver.resolveAssembledModel(
                        cannon, requested.localPos());
                if (geometry.isEmpty()) return false;
                binding = requested;
                entity = cannon;
                assembledGeometry = geometry.get();
                return true;
            }
            return false;
        }

        Optional<CannonGeometry> geometry = CannonGeometryResolver.resolveStatic(
                minecraft.level, requested.anchor().pos());
        if (geometry.isEmpty()) return false;
        binding = requested;
        staticGeometry = geometry.get();
        return true;
    }

    public Optional<CannonGeometry> geometry(float partialTick) {
        if (binding == null) return Optional.empty();
        if (binding.isAssembled()) {
            // A removed entity, or one whose UUID no longer matches, yields empty rather than
            // stale geometry.
            if (entity == null || entity.isRemoved() || !entity.getUUID().equals(binding.entityId())) {
                return Optional.empty();
            }
            return Optional.of(assembledGeometry.at(entity, partialTick));
        }
        // Static geometry is fixed, so partialTick plays no part here.
        return Optional.ofNullable(staticGeometry);
    }

    public ScopeBinding binding() {
        return binding;
    }

    public void clear() {
        binding = null;
        entity = null;
        assembledGeometry = null;
        staticGeometry = null;
    }
}
