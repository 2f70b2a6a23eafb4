// Stand-in for Minecraft's Registry (intermediary class_2378): values kept by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> values = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // Registration stays open here, while Minecraft's registries throw once frozen after
        // startup.
        if (registry.values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        return value;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        return method_10230(registry, key.method_29177(), value);
    }

    public static <T> class_6880<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return new class_6880<>(id, method_10230(registry, id, value));
    }

    public T get(class_2960 id) {
        return values.get(id);
    }

    /** The id the value was registered under, or null. */
    public class_2960 getId(T value) {
        for (Map.Entry<class_2960, T> entry : values.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }
}
