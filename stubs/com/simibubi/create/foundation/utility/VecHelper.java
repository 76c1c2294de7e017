// Stand-in for Create's VecHelper (the one helper this mod calls).
package com.simibubi.create.foundation.utility;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

public class VecHelper {
    public static Vec3 getCenterOf(Vec3i pos) {
        return Vec3.m_82528_(pos).m_82520_(0.5, 0.5, 0.5);
    }
}
