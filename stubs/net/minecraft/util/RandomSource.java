// Stand-in for Minecraft's RandomSource, to build and run this mod here.
package net.minecraft.util;

public interface RandomSource {
    double m_188500_();
}
