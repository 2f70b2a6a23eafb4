// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): the console, or a player who is not an operator.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    public final MinecraftServer server;
    private final class_3222 player;

    /** The console, with every permission level. */
    public class_2168(MinecraftServer server) {
        this(server, null);
    }

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    /** The console has level 4; a player here is no operator and has level 0. */
    public boolean method_9259(int level) {
        return level <= (player == null ? 4 : 0);
    }

    public void method_45068(class_2561 message) {
        if (player != null) player.method_7353(message, false);
        else server.out.println(message.getString());
    }

    public void method_9213(class_2561 message) {
        method_45068(class_2561.method_43470("[error] " + message.getString()));
    }
}
