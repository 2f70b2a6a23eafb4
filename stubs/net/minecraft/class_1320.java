// Stand-in for Minecraft's EntityAttribute (intermediary class_1320): a default value and its bounds.
package net.minecraft;

public record class_1320(double fallback, double min, double max) {
}
