// Stand-in for Fabric API's EventFactory, to build and run this mod here.
package net.fabricmc.fabric.api.event;

import java.util.function.Function;

public class EventFactory {
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new Event<>(type, invokerFactory);
    }
}
