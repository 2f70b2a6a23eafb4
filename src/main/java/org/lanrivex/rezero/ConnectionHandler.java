/*
 * Hooks the server's player join and disconnect events. On join it asks the SaveManager singleton
 * to record the player's position and logs the outcome. On disconnect it only logs the player's
 * name.
 */
package org.lanrivex.rezero;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.lanrivex.rezero.manager.SaveManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Обработчик подключений/отключений игроков
 */
public class ConnectionHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectionHandler.class);

    /**
     * Регистрирует обработчики подключений/отключений игроков
     */
    public static void register() {
        // Событие подключения игрока
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // Only the save call and its log sit inside the try, so a failing save is logged with
            // its stack trace (the exception is the last SLF4J argument) instead of escaping the
            // join callback; the player lookup above runs outside this guard.
            try {
                // Сохраняем позицию игрока при подключении в систему восстановления
                SaveManager.getInstance().savePlayerPositionOnJoin(player);
                LOGGER.info("Player {} connected and position saved", player.method_5477().getString());
            } catch (Exception e) {
                LOGGER.error("Failed to save position for player {} on join", player.method_5477().getString(), e);
            }
        });

        // Событие отключения игрока
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            // Nothing is saved or cleared on disconnect; the saved position is left as recorded at
            // join or by later SaveManager calls.
            LOGGER.info("Player {} disconnected", player.method_5477().getString());
        });

        LOGGER.info("Connection handlers registered successfully");
    }
}
