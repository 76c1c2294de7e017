// Stand-in for Minecraft's MutableComponent, to build and run this mod here.
package net.minecraft.network.chat;

import java.util.Arrays;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        // This prints the key, or the key followed by [args], rather than Minecraft's
        // translation{key=..., args=...} form.
        return args.length == 0 ? key : key + Arrays.toString(args);
    }
}
