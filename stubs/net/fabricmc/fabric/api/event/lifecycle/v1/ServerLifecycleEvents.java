// Stand-in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerListener> SERVER_STARTED = create();
    public static final Event<ServerListener> SERVER_STOPPING = create();

    private static Event<ServerListener> create() {
        return new Event<>(listeners -> server -> listeners.forEach(listener -> listener.onServer(server)));
    }

    /**
     * Fabric API gives each event its own listener type, ServerStarted and ServerStopping; here
     * both share this one.
     */
    @FunctionalInterface
    public interface ServerListener {
        void onServer(MinecraftServer server);
    }
}
