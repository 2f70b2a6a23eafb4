// Stand-in for Minecraft's Item (intermediary class_1792): its food and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    public class_4174 food() {
        return settings.food;
    }

    @SuppressWarnings("unchecked")
    public <T> T component(class_9334.Type<T> type) {
        return (T) settings.components.get(type);
    }

    public static class class_1793 {
        private class_4174 food;
        private final Map<class_9334.Type<?>, Object> components = new HashMap<>();

        public class_1793 method_63686(class_5321<class_1792> key) {
            // Ignores the key, while Minecraft's Settings stores it and Item construction fails
            // without one.
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        public <T> class_1793 method_57349(class_9334.Type<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
