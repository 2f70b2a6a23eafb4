// Stand-in for Minecraft's StatusEffect (intermediary class_1291): the attribute modifiers it declares.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1291 {
    final Map<class_6880<class_1320>, class_1322> modifiers = new LinkedHashMap<>();

    /**
     * Drops category and color, which Minecraft's StatusEffect keeps and returns.
     */
    protected class_1291(class_4081 category, int color) {
    }

    public class_1291 method_5566(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) {
        modifiers.put(attribute, new class_1322(id, amount, operation));
        return this;
    }

    public void method_52520(class_1309 entity, int amplifier) {
    }

    public boolean method_5552(int duration, int amplifier) {
        return false;
    }
}
