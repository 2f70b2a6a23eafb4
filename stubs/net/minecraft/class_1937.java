// Stand-in for Minecraft's World (intermediary class_1937).
package net.minecraft;

import java.util.Locale;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    protected final MinecraftServer server;
    private final class_5321<class_1937> key;

    public class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public boolean method_8608() {
        // Always false here, while Minecraft's returns true in a client world.
        return false;
    }

    /** Shows the sound; one that was never registered throws. */
    public void method_43128(class_3222 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_2960 id = class_7923.field_41172.getId(sound);
        if (id == null) throw new IllegalArgumentException("Unregistered sound event " + sound.id());
        server.out.printf(Locale.ROOT, "[sound] %s at (%.1f, %.1f, %.1f) in %s%n", id, x, y, z, key.method_29177());
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }
}
