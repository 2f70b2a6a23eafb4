// Stand-in for Minecraft's EntityAttributes (intermediary class_5134).
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = new class_6880<>(class_2960.method_60655("minecraft", "max_health"), new class_1320(20, 1, 1024));
}
