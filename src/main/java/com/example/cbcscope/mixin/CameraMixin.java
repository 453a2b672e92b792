/*
 * Takes over the client camera while scope view is active. After vanilla `Camera.setup` finishes,
 * the hook asks `ScopeViewHandler` for the cannon's world geometry and picks a camera point based
 * on the mode. It checks that point, then overwrites position, angles, the rotation quaternion and
 * the three basis vectors. Any failed check calls `deactivate()` and leaves the vanilla camera
 * from this frame in place.
 */
package com.example.cbcscope.mixin;

import com.example.cbcscope.client.ScopeViewHandler;
import com.example.cbcscope.target.WorldGeometry;

import java.util.Optional;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 视角 Mixin：激活时把玩家相机移到绑定炮台位置并按炮管朝向旋转。
 *
 * <p>在 {@link Camera#setup} 返回后注入，按当前 Mode 选跟随锚点
 * （{@link ScopeViewHandler.Mode#BARREL_TIP} 跟枪口，否则跟锚点上方偏前），
 * 将世界几何朝向写入显示角，再用 {@link #cbcscope$applyRotation} 改写相机的
 * xRot/yRot/roll、rotation 四元数及 forwards/up/left。</p>
 *
 * <p>安全：目标消失 / 距离过远 / 坐标非有限 → 自动退出视角。</p>
 */
@Mixin(Camera.class)
public class CameraMixin {

    @Shadow private boolean initialized;
    @Shadow @Final private static Vector3f FORWARDS;
    @Shadow @Final private static Vector3f UP;
    @Shadow @Final private static Vector3f LEFT;
    @Shadow @Final private Quaternionf rotation;
    @Shadow @Final private Vector3f forwards;
    @Shadow @Final private Vector3f up;
    @Shadow @Final private Vector3f left;
    @Shadow private float xRot;
    @Shadow private float yRot;
    @Shadow private float roll;

    /**
     * 以给定 yaw/pitch 改写相机角度：xRot/yRot/roll、rotation 四元数（yaw 翻转 π）
     * 以及由其导出的 forwards/up/left。
     */
    @Unique
    private void cbcscope$applyRotation(float yaw, float pitch) {
        // Roll is forced to zero, so the view never tilts with the barrel.
        this.xRot = pitch;
        this.yRot = yaw;
        this.roll = 0.0F;
        // Degrees are converted to radians. The π offset and negated pitch put the quaternion in
        // the camera's own convention, so yaw 0 faces the same way as vanilla.
        this.rotation.rotationYXZ((float) Math.PI - yaw * Mth.DEG_TO_RAD, -pitch * Mth.DEG_TO_RAD, 0.0F);
        // The basis vectors are derived from `rotation`, so they must come after the `rotationYXZ`
        // call. Otherwise they would still describe the old orientation.
        FORWARDS.rotate(this.rotation, this.forwards);
        UP.rotate(this.rotation, this.up);
        LEFT.rotate(this.rotation, this.left);
    }

    /** 上次相机守护提示的游戏时间；提示至多每 40 tick 一次 */
    @Unique private static long cbcscope$lastGuardWarn = -100L;

    /**
     * Injecting at `RETURN` lets vanilla finish its own placement first, and this hook then
     * overwrites it.
     */
    @Inject(method = "setup", at = @At("RETURN"))
    private void cbcscope$onCameraSetup(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick, CallbackInfo ci) {
        // Before the first vanilla setup the camera fields are not yet filled in, so the hook
        // leaves them alone.
        if (!this.initialized) {
            return;
        }
        ScopeViewHandler handler = ScopeViewHandler.getInstance();
        if (!handler.isActive()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            handler.deactivate();
            return;
        }

        // 几何解析失败（含运行时异常）视为目标丢失
        Optional<WorldGeometry> geometryOpt;
        // An exception here must not escape into the render path, so it is treated the same as an
        // empty result.
        try {
            geometryOpt = handler.worldGeometry(mc.level, partialTick);
        } catch (RuntimeException e) {
            geometryOpt = Optional.empty();
        }
        if (geometryOpt.isEmpty()) {
            handler.deactivate();
            mc.player.displayClientMessage(Component.translatable("message.cbcscope.target_lost"), true);
            return;
        }
        WorldGeometry geometry = geometryOpt.get();

        // 按 Mode 选跟随锚点（BARREL_TIP 跟枪口前方，否则锚点上方偏前）
        Vec3 targetPos = handler.getMode() == ScopeViewHandler.Mode.BARREL_TIP
                ? geometry.muzzle().add(geometry.forward().scale(0.65))
                : geometry.anchor().add(geometry.up().scale(1.15)).add(geometry.forward().scale(0.35));

        // Compares squared distances: 512² = 262144, which avoids a square root. The non-finite
        // check comes first because NaN coordinates would make every comparison false.
        if (!isFinite(targetPos) || targetPos.distanceToSqr(mc.player.position()) > 512.0 * 512.0) {
            long now = mc.level.getGameTime();
            // Limits the message to once every 40 game ticks, even if activation is retried each
            // frame.
            if (now - cbcscope$lastGuardWarn > 40) {
                cbcscope$lastGuardWarn = now;
                mc.player.displayClientMessage(Component.translatable("message.cbcscope.camera_guard"), true);
            }
            handler.deactivate();
            return;
        }

        float worldYaw = geometry.yaw();
        float worldPitch = geometry.pitch();
        // The handler and the camera get the same pair of angles, so anything drawn from the
        // display rotation lines up with the view.
        handler.setDisplayRot(worldYaw, worldPitch);

        // 视角移至绑定炮台位置并按同一对 yaw/pitch 旋转
        Camera self = (Camera) (Object) this;
        self.setPosition(targetPos.x, targetPos.y, targetPos.z);
        cbcscope$applyRotation(worldYaw, worldPitch);
    }

    /**
     * Each axis is checked separately because a single infinite or NaN component makes the whole
     * position unusable.
     */
    @Unique
    private static boolean isFinite(Vec3 value) {
        return Double.isFinite(value.x) && Double.isFinite(value.y) && Double.isFinite(value.z);
    }

}
