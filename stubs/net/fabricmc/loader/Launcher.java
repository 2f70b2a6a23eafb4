// Stand-in for Fabric Loader's launcher: plays the Fabric server (or client, or data generator) for this mod.
package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_10124;
import net.minecraft.class_10134;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1702;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class Launcher {
    private static final PacketSender SENDER = new PacketSender() { };
    public final MinecraftServer server;
    private final class_2168 console;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private JsonObject entrypoints;

    public Launcher(PrintStream out) {
        this.server = new MinecraftServer(out);
        this.console = new class_2168(server);
    }

    /** Started with server (the default), client or datagen; reads console lines until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(System.out);
        if (!launcher.start(args.length > 0 ? args[0] : "server")) return;
        // Standard input is read on its own thread, so that this, the server thread, also runs queued tasks every tick (50 ms).
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                // taken as the end of input
            }
            lines.add("stop");
        }, "Console");
        reader.setDaemon(true);
        reader.start();
        for (String line; !(line = Objects.requireNonNullElse(lines.poll(50, TimeUnit.MILLISECONDS), "")).trim().equals("stop"); ) launcher.run(line);
        launcher.stop();
    }

    /** Runs fabric.mod.json's entrypoints for the mode, then starts the server; false when the mode ends there (datagen). */
    public boolean start(String mode) throws Exception {
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        if (mode.equals("client")) {
            for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        if (mode.equals("datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (Object entrypoint : entrypoints("fabric-datagen")) ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
            int providers = 0;
            for (FabricDataGenerator.Pack pack : generator.packs) {
                for (Runnable provider : pack.providers) {
                    provider.run();
                    providers++;
                }
            }
            server.out.println("Data generation done: " + generator.packs.size() + " pack(s), " + providers + " provider(s) ran");
            return false;
        }
        // Commands are always registered with DEDICATED, even in client mode, where Minecraft's
        // integrated server registers them with INTEGRATED.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServer(server);
        server.out.println("Server started as " + mode);
        return true;
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServer(server);
        server.out.println("Server stopped");
    }

    /** One console line (an empty one is a tick); then the tasks queued run. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> {
                    class_3222 player = new class_3222(server, words[1], world(words), number(words, 2), number(words, 3), number(words, 4));
                    server.method_3760().method_14571().add(player);
                    ServerPlayConnectionEvents.JOIN.invoker().onJoin(new class_3244(player), SENDER, server);
                    server.out.println(words[1] + " joined the game");
                }
                case "move" -> {
                    class_3222 player = player(words[1]);
                    player.method_51468(world(words));
                    player.method_5814(number(words, 2), number(words, 3), number(words, 4));
                }
                case "hurt" -> {
                    class_3222 player = player(words[1]);
                    if (player.damage(new class_1282(), (float) number(words, 2))) {
                        server.out.println(words[1] + " died");
                        // The player respawns at once at overworld (0, 64, 0); in the game,
                        // respawn waits for the client's request and uses the player's spawn
                        // point.
                        player.respawn(world("overworld"), 0, 64, 0);
                    }
                }
                case "eat" -> eat(player(words[1]), words[2]);
                case "tab" -> {
                    FabricItemGroupEntries entries = new FabricItemGroupEntries();
                    ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).invoker().modifyEntries(entries);
                    server.out.println("Food and Drink: " + entries.items.stream()
                            .map(item -> String.valueOf(class_7923.field_41178.getId(item))).collect(Collectors.joining(", ")));
                }
                case "look" -> look(player(words[1]));
                case "as" -> dispatcher.execute(line.trim().replaceFirst("^as\\s+\\S+\\s*/?", ""), new class_2168(server, player(words[1])));
                case "leave" -> {
                    class_3222 player = player(words[1]);
                    ServerPlayConnectionEvents.DISCONNECT.invoker().onDisconnect(new class_3244(player), server);
                    server.method_3760().method_14571().remove(player);
                    server.out.println(words[1] + " left the game");
                }
                default -> dispatcher.execute(line.trim().replaceFirst("^/", ""), console);
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            server.out.println("[error] " + (e instanceof CommandSyntaxException ? e.getMessage() : e));
        }
        // Queued tasks run only after a console line, so server time moves only as lines arrive.
        // main sends an empty line whenever none comes within 50 ms, while the game ticks on its
        // own.
        server.runTasks();
    }

    /** fabric.mod.json's entrypoints of that kind, made. */
    private List<Object> entrypoints(String kind) throws Exception {
        List<Object> made = new ArrayList<>();
        JsonElement names = entrypoints.get(kind);
        if (names != null) {
            for (JsonElement name : names.getAsJsonArray()) {
                made.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return made;
    }

    private class_3222 player(String name) throws CommandSyntaxException {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    private class_3218 world(String[] words) {
        return world(words.length > 5 ? words[5] : "overworld");
    }

    private class_3218 world(String name) {
        class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.parse(name)));
        if (world == null) throw new IllegalArgumentException("Unknown world " + name);
        return world;
    }

    private static double number(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }

    /** Food first (an item that is not always edible can't be eaten at food 20), then the consumable's effects. */
    private void eat(class_3222 player, String id) {
        class_1792 item = class_7923.field_41178.get(class_2960.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        class_4174 food = item.food();
        class_1702 hunger = player.method_7344();
        if (food == null || (!food.canAlwaysEat() && hunger.method_7586() >= 20)) {
            server.out.println(player.method_5477().getString() + " can't eat " + id);
            return;
        }
        hunger.method_7580(Math.min(hunger.method_7586() + food.nutrition(), 20));
        hunger.method_7581(Math.min(hunger.method_7589() + food.saturation(), hunger.method_7586()));
        class_10124 consumable = item.component(class_9334.field_53964);
        if (consumable != null) {
            for (class_10134 effect : consumable.effects()) effect.method_62866(player.method_37908(), new class_1799(item), player);
        }
        server.out.println(player.method_5477().getString() + " ate " + id);
    }

    /** Health, food, effects and place, as the host sees them. */
    private void look(class_3222 player) {
        String effects = player.effects().stream()
                .map(effect -> effect.effect().id() + " " + effect.method_5578() + " for " + effect.method_5584() + " ticks")
                .collect(Collectors.joining(", "));
        server.out.printf(Locale.ROOT, "%s: health %.1f/%.1f, food %d, saturation %.1f, effects [%s], at (%.2f, %.2f, %.2f) in %s%n",
                player.method_5477().getString(), player.method_6032(), player.method_6063(), player.method_7344().method_7586(),
                player.method_7344().method_7589(), effects, player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_37908().method_27983().method_29177());
    }
}
