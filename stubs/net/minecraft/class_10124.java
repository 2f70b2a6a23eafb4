// Stand-in for Minecraft's ConsumableComponent (intermediary class_10124): the effects run when consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only effects, while Minecraft's ConsumableComponent also carries consume time, animation
 * and sound.
 */
public record class_10124(List<class_10134> effects) {
    public static Builder method_62850() {
        return new Builder();
    }

    public static class Builder {
        private final List<class_10134> effects = new ArrayList<>();

        public Builder method_62854(class_10134 effect) {
            effects.add(effect);
            return this;
        }

        public class_10124 method_62851() {
            return new class_10124(List.copyOf(effects));
        }
    }
}
