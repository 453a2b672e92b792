/*
 * Carries a cannon's anchor, muzzle and two direction probe points in world coordinates.
 */
package com.example.cbcscope.target;

import net.minecraft.world.phys.Vec3;

public record CannonGeometry(Vec3 anchor, Vec3 muzzle, Vec3 forwardProbe, Vec3 upProbe) {
}
