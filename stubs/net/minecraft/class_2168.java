// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): the console.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    public final MinecraftServer server;

    public class_2168(MinecraftServer server) {
        this.server = server;
    }

    public void method_45068(class_2561 message) {
        server.out.println(message.getString());
    }

    public void method_9213(class_2561 message) {
        server.out.println("[error] " + message.getString());
    }
}
