/*
 * Gives the rest of the mod optional access to the Sable sub-level library through reflection, so
 * the mod still loads and runs when Sable is absent. A lazy `resolve()` runs once, on the first
 * public call, and caches the helper object and the `Method` handles in static fields that every
 * other method reads. `toWorld` first looks up the sub-level that contains the anchor, or failing
 * that the muzzle. It then sends each geometry point through `projectPoint`, which tries the
 * pose-interpolated path before the plain projection. Every failure turns into a fallback value,
 * so callers never see an exception.
 */
package com.example.cbcscope.compat;

import com.example.cbcscope.target.CannonGeometry;
import com.example.cbcscope.target.WorldGeometry;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 反射式 Sable 兼容层。
 *
 * <p>全部经反射调用，不在编译期引用 Sable 类。<br>
 * 全员 null/异常容错：Sable 不存在或反射失败时一律降级走 fallback，不向调用侧抛出。</p>
 *
 * <p>插值：若 SubLevel.lastPose()/logicalPose() 与 Pose3dc.transformPosition(Vec3) 可用，
 * {@link #toWorld} 对每点取两端 pose 变换后按 partialTick lerp；否则 fallback 到直接 projectOut。</p>
 */
public final class SableCompat {

    /**
     * Set once and never cleared, so a failed lookup stays failed for the rest of the session.
     */
    private static boolean resolved = false;
    private static boolean interpOk = false;    // lastPose/logicalPose/transformPosition 是否就绪
    private static String status = "not-resolved";
    private static Object helper;                            // dev.ryanhcode.sable.Sable.HELPER
    private static Method mGetContaining, mProjectOut;
    private static Method mLastPose, mLogicalPose, mTransformPos;

    private SableCompat() {}

    /**
     * Runs in two stages. If the first stage fails, `helper` stays null and every public method
     * returns its fallback. If only the second stage fails, `interpOk` stays false and
     * `projectPoint` falls back to the plain `projectOut` call.
     */
    private static void resolve() {
        if (resolved) return;
        // The flag is set before the `try`, so a throwing lookup is not retried on later calls.
        resolved = true;
        try {
            Class<?> sable = Class.forName("dev.ryanhcode.sable.Sable");
            helper = sable.getField("HELPER").get(null);
            // The methods are looked up on the runtime class of the `HELPER` instance, not on a
            // declared type.
            mGetContaining = helper.getClass().getMethod("getContaining", Level.class, Vec3i.class);
            mProjectOut    = helper.getClass().getMethod("projectOutOfSubLevel", Level.class, Vec3.class);
            status = "ok";
        } catch (Throwable t) {
            helper = null;
            status = "failed: " + t.getClass().getSimpleName() + ": " + t.getMessage();
            return;
        }

        // 插值所需的 lastPose/logicalPose/transformPosition（一次 resolve 全就绪）
        try {
            Class<?> subC  = Class.forName("dev.ryanhcode.sable.sublevel.SubLevel");
            mLastPose      = subC.getMethod("lastPose");
            mLogicalPose   = subC.getMethod("logicalPose");
            Class<?> poseC = Class.forName("dev.ryanhcode.sable.companion.math.Pose3dc");
            mTransformPos  = poseC.getMethod("transformPosition", Vec3.class);
            interpOk = true;
        } catch (Throwable t) {
            interpOk = false;    // 缺失 → 不插值，基础 Sable 路径仍可用
            status = "ok (no-interp: " + t.getClass().getSimpleName() + ")";
        }
    }

    /** 世界坐标是否落在某 Sub-Level 内 */
    public static boolean isInSubLevel(Level level, BlockPos pos) {
        resolve();
        if (helper == null) return false;
        try { return mGetContaining.invoke(helper, level, pos) != null; }
        catch (Throwable t) { return false; }
    }

    /** Sub-Level 局部坐标 → 世界坐标（无/失败返回入参原值） */
    public static Vec3 projectOut(Level level, Vec3 v) {
        resolve();
        if (helper == null) return v;
        try { return (Vec3) mProjectOut.invoke(helper, level, v); }
        catch (Throwable t) { return v; }
    }

    /**
     * 含插值的 Sub-Level point → 世界坐标。
     *
     * <p>用 {@code lastPose().transformPosition(point)} 与 {@code logicalPose().transformPosition(point)}
     * 各取一端，再 {@code lerp(partialTick)}。</p>
     *
     * <p>插值不可用、subLevel 为 null 或调用失败时返回 null。</p>
     */
    public static Vec3 projectInterpolated(Object subLevel, Vec3 point, float partialTick) {
        // This method does not call `resolve()` itself. Before some other entry point has
        // resolved, `interpOk` is still false and the result is null. `toWorld` satisfies this
        // because it calls `getSubLevel` first.
        if (!interpOk || subLevel == null) return null;
        try {
            Object last    = mLastPose.invoke(subLevel);
            Object logical = mLogicalPose.invoke(subLevel);
            Vec3 a = (Vec3) mTransformPos.invoke(last, point);       // 上一 tick 位姿 → 世界
            Vec3 b = (Vec3) mTransformPos.invoke(logical, point);    // 当前（logical）位姿 → 世界
            // Blends linearly from the previous-tick pose to the current pose. With `partialTick`
            // 0.25, `a` = (0,0,0) and `b` = (4,0,0), the result is (1,0,0).
            return a.lerp(b, partialTick);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * 炮台几何 → 世界坐标。
     *
     * <p>先取锚点（否则枪口点）所在 SubLevel 实例，四点用同一 subLevel 各自投影。<br>
     * 无 SubLevel 时四点原样使用。</p>
     */
    public static WorldGeometry toWorld(Level level, CannonGeometry geometry, float partialTick) {
        // 锚点不在 SubLevel 内时改用枪口点查找
        Object sub = getSubLevel(level, BlockPos.containing(geometry.anchor()));
        // The second lookup runs only when the anchor lookup found nothing or failed.
        if (sub == null) sub = getSubLevel(level, BlockPos.containing(geometry.muzzle()));

        // 无 SubLevel：各点原样使用
        if (sub == null) return WorldGeometry.normalized(geometry.anchor(), geometry.muzzle(), geometry.forwardProbe(), geometry.upProbe());

        // All four points use the same sub-level instance, so the probe points move with the
        // anchor even if one of them lies outside that sub-level's blocks.
        Vec3 wAnchor  = projectPoint(sub, level, geometry.anchor(), partialTick);
        Vec3 wMuzzle  = projectPoint(sub, level, geometry.muzzle(), partialTick);
        Vec3 wForward = projectPoint(sub, level, geometry.forwardProbe(), partialTick);
        Vec3 wUp      = projectPoint(sub, level, geometry.upProbe(), partialTick);
        return WorldGeometry.normalized(wAnchor, wMuzzle, wForward, wUp);
    }

    /** 单点投影：插值优先，失败 fallback 直接 projectOut */
    private static Vec3 projectPoint(Object subLevel, Level level, Vec3 point, float partialTick) {
        Vec3 v = projectInterpolated(subLevel, point, partialTick);
        // Null means interpolation is unavailable or failed. The plain projection then returns its
        // own fallback, the unchanged point.
        return v != null ? v : projectOut(level, point);
    }

    /** 取 pos 所在 Sub-Level 实例（无/失败返回 null） */
    public static Object getSubLevel(Level level, BlockPos pos) {
        resolve();
        if (helper == null) return null;
        // The instance is returned untyped so callers never need Sable classes at compile time.
        try { return mGetContaining.invoke(helper, level, pos); }
        catch (Throwable t) { return null; }
    }

    /** 初始化状态描述 */
    public static String getStatus() {
        resolve();
        return status;
    }

    /** 取 pos 所在 Sub-Level 描述（"null"=不在 Sub-Level 内）— Sable 不可用时返回占位 */
    public static String describeSubLevel(Level level, BlockPos pos) {
        resolve();
        if (helper == null) return "compat-off";
        try {
            Object sub = mGetContaining.invoke(helper, level, pos);
            // Returns the literal text "null" to mark a position that is outside every sub-level,
            // which keeps it distinct from the "compat-off" and "lookup-error" results.
            return sub == null ? "null" : sub.toString();
        } catch (Throwable t) {
            return "lookup-error: " + t.getClass().getSimpleName();
        }
    }
}
