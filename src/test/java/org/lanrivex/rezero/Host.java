package org.lanrivex.rezero;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1293;
import net.minecraft.class_3222;

/**
 * The stand-in host as the tests drive it: one launcher a JVM, its output and the mod's log in one buffer.
 */
final class Host {
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    static Launcher launcher;

    /** Starts the launcher in that mode; returns what it printed and logged. */
    static String start(String mode) throws Exception {
        PrintStream out = new PrintStream(output, true, StandardCharsets.UTF_8);
        System.setErr(out);
        launcher = new Launcher(out);
        launcher.start(mode);
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Runs console lines; returns what they printed and logged. */
    static String run(String... lines) {
        output.reset();
        for (String line : lines) launcher.run(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    static class_3222 player(String name) {
        return launcher.server.method_3760().method_14566(name);
    }

    static class_1293 heartAttack(String name) {
        return player(name).method_6112(EffectRegistry.HEART_ATTACK_ENTRY);
    }

    static void leaveAll() {
        for (class_3222 player : launcher.server.method_3760().method_14571()) run("leave " + player.method_5477().getString());
    }
}
