// Stand-in for Minecraft's StatusEffects (intermediary class_1294).
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    public static final class_6880<class_1291> field_5898 = register("absorption");
    public static final class_6880<class_1291> field_5912 = register("glowing");

    private static class_6880<class_1291> register(String name) {
        // Every effect gets BENEFICIAL and color 0, unlike Minecraft's per-effect values.
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("minecraft", name), new class_1291(class_4081.BENEFICIAL, 0));
    }
}
