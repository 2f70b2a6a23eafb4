// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1309 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974 = new class_3225();
    public int field_7520;
    public int field_7495;
    private final class_1702 hungerManager = new class_1702();

    public class_3222(MinecraftServer server, String name, class_3218 world, double x, double y, double z) {
        super(name, world, x, y, z);
        this.field_13995 = server;
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_51468(class_3218 world) {
        this.world = world;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    /** Shows the message with the player's name, marked when it goes to the action bar. */
    public void method_7353(class_2561 message, boolean actionBar) {
        field_13995.out.println("[" + method_5477().getString() + (actionBar ? " action bar" : "") + "] " + message.getString());
    }
}
