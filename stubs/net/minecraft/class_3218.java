// Stand-in for Minecraft's ServerWorld (intermediary class_3218).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key);
    }

    public int method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Returns count, while Minecraft's counts the players the particles reached.
        return count;
    }
}
