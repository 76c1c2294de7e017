// Stand-in for Minecraft's CompoundTag: named int, double and boolean values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128347_(String key, double value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    /**
     * A value of another kind gives 0 here; Minecraft converts numbers, so a stored 2.7 reads as
     * int 2.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public double m_128459_(String key) { return values.get(key) instanceof Double d ? d : 0.0; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    @Override
    public String toString() {
        return values.toString();
    }
}
