// Stand-in for Minecraft's PlayerManager (intermediary class_3324): the online players.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            // Matches case-sensitively, unlike Minecraft, which ignores case.
            if (player.method_5477().getString().equals(name)) return player;
        }
        return null;
    }
}
