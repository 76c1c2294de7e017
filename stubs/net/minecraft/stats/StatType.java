// Stand-in for Minecraft's StatType; statistics are not kept here.
package net.minecraft.stats;

public class StatType<T> {
    public Stat<T> m_12902_(T value) {
        return new Stat<>();
    }
}
