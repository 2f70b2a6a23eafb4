// Stand-in for Minecraft's MinecraftServer: three worlds, the online players and the server thread's task queue.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    /** Where the host shows what happens. */
    public final PrintStream out;
    private final class_3324 playerManager = new class_3324();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(PrintStream out) {
        this.out = out;
        for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", name));
            worlds.put(key, new class_3218(this, key));
        }
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public String method_3819() {
        return "";
    }

    /**
     * Only queues the task until runTasks is called, unlike Minecraft, whose execute runs it at
     * once when called on the server thread.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks in order. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
