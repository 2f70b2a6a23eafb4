// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293).
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    /**
     * Ignores the ambient, particle and icon flags, which Minecraft's StatusEffectInstance stores.
     */
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> effect() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }
}
