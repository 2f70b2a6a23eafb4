// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334).
package net.minecraft;

public final class class_9334 {
    public static final Type<class_10124> field_53964 = new Type<>();

    /** A data component type. */
    public static final class Type<T> {
    }
}
