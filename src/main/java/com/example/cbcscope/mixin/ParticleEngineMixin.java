/*
 * Drops Create Big Cannons particles that spawn near the muzzle of the active scope, so smoke and
 * flashes do not block the view. Both `ClientLevel` particle entry points are hooked at their head
 * and share one predicate. Cancelling there means the particle is never created.
 */
package com.example.cbcscope.mixin;

import com.example.cbcscope.client.ScopeViewHandler;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 粒子过滤 Mixin：视角激活时，取消激活枪口 24 格内的 CBC 粒子，避免遮挡视野。
 *
 * <p>在 {@code ClientLevel.addParticle} 与 {@code ClientLevel.addAlwaysVisibleParticle} 入口注入；
 * 以粒子参数类名是否以 {@code rbasamoyai.createbigcannons} 开头判定 CBC 粒子。</p>
 */
@Mixin(ClientLevel.class)
public class ParticleEngineMixin {

    /**
     * `cancellable = true` is required for `ci.cancel()` to skip the rest of the vanilla method.
     */
    @Inject(method = "addParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V",
            at = @At("HEAD"), cancellable = true)
    private void blockCBC(ParticleOptions particle, double x, double y, double z, double ix, double iy, double iz, CallbackInfo ci) {
        if (!isCBCNearActiveMuzzle(particle, x, y, z)) return;
        ci.cancel();
    }

    @Inject(method = "addAlwaysVisibleParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V",
            at = @At("HEAD"), cancellable = true)
    private void blockCBCAlways(ParticleOptions particle, double x, double y, double z, double ix, double iy, double iz, CallbackInfo ci) {
        if (!isCBCNearActiveMuzzle(particle, x, y, z)) return;
        ci.cancel();
    }

    /** 激活枪口 24 格内的 CBC 粒子判定（两 hook 共用） */
    private static boolean isCBCNearActiveMuzzle(ParticleOptions particle, double x, double y, double z) {
        ScopeViewHandler handler = ScopeViewHandler.getInstance();
        // The muzzle is read before `isActive()` is checked, but it is only used when the view is
        // active and the muzzle is non-null. 576 is 24², so a particle 24 blocks away still counts
        // as near. The class-name test runs last, only for particles that are already near.
        Vec3 muzzle = handler.activeMuzzle();
        return handler.isActive()
                && muzzle != null
                && muzzle.distanceToSqr(x, y, z) <= 576.0
                && particle.getClass().getName().startsWith("rbasamoyai.createbigcannons");
    }
}
