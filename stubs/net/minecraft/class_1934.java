// Stand-in for Minecraft's GameMode (intermediary class_1934).
package net.minecraft;

public enum class_1934 {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR
}
