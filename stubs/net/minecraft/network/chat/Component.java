// Stand-in for Minecraft's Component: a translation key with its arguments, readable back.
package net.minecraft.network.chat;

public interface Component {
    String getKey();

    Object[] getArgs();

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }
}
