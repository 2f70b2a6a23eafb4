/*
 * Mod entry point: onInitialize registers effects, sounds and the item, then wires lifecycle
 * events, the death handler, chat commands and the connection handler. The PlayerManager and
 * SaveManager singletons are not set up here but in the server-started callback, and SaveManager
 * alone is shut down when the server stops. Every command works against those singletons, so each
 * first checks isInitialized() and answers with an error and result 0 until they are ready. The
 * restore, clearsave and forcesave commands are gated by a permission predicate; the rest are open
 * to any source.
 */
package org.lanrivex.rezero;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.lanrivex.rezero.handler.DeathHandler;
import org.lanrivex.rezero.manager.PlayerManager;
import org.lanrivex.rezero.manager.SaveManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Rezero implements ModInitializer {
    /**
     * Matches the namespace string DiamondApple uses for its item key, though that class writes
     * the literal instead of reading this field.
     */
    public static final String MOD_ID = "rezero";
    private static final Logger logger = LoggerFactory.getLogger(Rezero.class);

    @Override
    public void onInitialize() {
        logger.info("Rezero initialize. Go to adventure with auto-save protection!");

        // These run once during mod loading, before any server exists; only registration happens
        // here, and all manager setup waits for the server-started event.
        EffectRegistry.INSTANCE.register();
        SoundRegistry.INSTANCE.register();
        // Calling a static method of DiamondApple forces its class initialization, whose static
        // fields build the components and register the item before this method adds it to the item
        // group.
        DiamondApple.initialize();
        
        // Регистрация обработчиков событий
        registerServerEvents();
        registerDeathEvents();
        // This only adds a callback; the commands are added to the dispatcher when that callback
        // is invoked later.
        registerCommands();
        
        // Регистрация обработчиков подключений
        ConnectionHandler.register();

        logger.info("Rezero mod fully initialized with auto-save system!");
    }

    private void registerServerEvents() {
        // Обработчики событий сервера
        ServerLifecycleEvents.SERVER_STARTED.register(minecraftServer -> {
            // The same server instance is handed to PlayerManager first and then to SaveManager;
            // until both calls finish, their isInitialized() checks in the commands fail.
            logger.info("Server started, initializing managers...");

            // Инициализация менеджера игроков
            PlayerManager.getInstance().initialize(minecraftServer);

            // Инициализация системы автосохранения
            SaveManager.getInstance().initialize(minecraftServer);

            logger.info("All managers initialized successfully!");
        });

        // Only SaveManager receives a shutdown call here; PlayerManager has no matching call on
        // stop.
        ServerLifecycleEvents.SERVER_STOPPING.register(minecraftServer -> {
            logger.info("Server stopping, shutting down managers...");

            // Завершение работы системы автосохранения
            SaveManager.getInstance().shutdown();

            logger.info("All managers shut down");
        });
    }

    /**
     * Delegates listener setup to the DeathHandler singleton at mod load, before the
     * server-started callback has initialized the managers.
     */
    private void registerDeathEvents() {
        // Регистрация обработчика смерти игроков
        DeathHandler.getInstance().registerEvents();
        logger.info("Death events registered");
    }

    /**
     * Each dispatcher.register call adds one root literal node. Commands taking a player declare
     * the argument as "playername" and read it back with that same string, so renaming one without
     * the other makes the lookup fail when the command runs.
     */
    private void registerCommands() {
        // Регистрация команд через события Fabric
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Команда для просмотра позиций всех игроков
            dispatcher.register(class_2170.method_9247("playerpositions")
                    .executes(context -> {
                        // The guard is repeated in every handler because the managers are
                        // initialized only in the server-started callback, not when commands are
                        // registered; returning 0 reports failure to the dispatcher and 1 reports
                        // success.
                        if (!PlayerManager.getInstance().isInitialized()) {
                            context.getSource().method_9213(class_2561.method_43470("PlayerManager not initialized!"));
                            return 0;
                        }

                        // The positions go to the server log, not to chat; the sender only gets a
                        // confirmation line.
                        PlayerManager.getInstance().logAllPlayerPositions();
                        context.getSource().method_45068(class_2561.method_43470("Player positions logged to console"));
                        return 1;
                    }));

            // Команда для просмотра количества онлайн игроков
            dispatcher.register(class_2170.method_9247("playercount")
                    .executes(context -> {
                        if (!PlayerManager.getInstance().isInitialized()) {
                            context.getSource().method_9213(class_2561.method_43470("PlayerManager not initialized!"));
                            return 0;
                        }

                        // The count is concatenated straight into the reply, e.g. 3 yields "Online
                        // players: 3".
                        int count = PlayerManager.getInstance().getOnlinePlayerCount();
                        context.getSource().method_45068(class_2561.method_43470("Online players: " + count));
                        return 1;
                    }));

            // Команда для просмотра информации о конкретном игроке
            dispatcher.register(class_2170.method_9247("playerinfo")
                    .then(class_2170.method_9244("playername", class_2186.method_9305())
                            .executes(context -> {
                                if (!PlayerManager.getInstance().isInitialized()) {
                                    context.getSource().method_9213(class_2561.method_43470("PlayerManager not initialized!"));
                                    return 0;
                                }

                                // No null check follows, so the handler relies on method_9315
                                // either to yield the named player or to throw, which the command
                                // signature allows.
                                class_3222 player = class_2186.method_9315(context, "playername");
                                // The reply is built from whatever toString the returned position
                                // object provides.
                                var position = PlayerManager.getInstance().getPlayerPosition(player);
                                context.getSource().method_45068(class_2561.method_43470("Player info: " + position));
                                return 1;
                            })));

            // Команда для просмотра статистики автосохранений
            dispatcher.register(class_2170.method_9247("savestats")
                    .executes(context -> {
                        // This and the following SaveManager commands test SaveManager's own flag,
                        // separate from PlayerManager's, since the two are initialized by separate
                        // calls.
                        if (!SaveManager.getInstance().isInitialized()) {
                            context.getSource().method_9213(class_2561.method_43470("SaveManager not initialized!"));
                            return 0;
                        }

                        var stats = SaveManager.getInstance().getSaveStats();
                        // The header and the stats text go out as two separate messages.
                        context.getSource().method_45068(class_2561.method_43470("=== SAVE STATISTICS ==="));
                        context.getSource().method_45068(class_2561.method_43470(stats.toString()));
                        return 1;
                    }));

            // Команда для принудительного восстановления игрока
            dispatcher.register(class_2170.method_9247("restore")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("playername", class_2186.method_9305())
                            .executes(context -> {
                                // This body is reachable only when the source passes the
                                // method_9259(2) predicate above; Brigadier's requires also hides
                                // the node from sources that fail it.
                                if (!SaveManager.getInstance().isInitialized()) {
                                    context.getSource().method_9213(class_2561.method_43470("SaveManager not initialized!"));
                                    return 0;
                                }

                                class_3222 player = class_2186.method_9315(context, "playername");
                                // restorePlayerAfterDeath returns nothing here, so the reply only
                                // says a restore was attempted and carries no outcome.
                                SaveManager.getInstance().restorePlayerAfterDeath(player);
                                context.getSource().method_45068(class_2561.method_43470("Attempted to restore player " + player.method_5477().getString()));
                                return 1;
                            })));

            // Команда для просмотра сохраненных данных игрока
            dispatcher.register(class_2170.method_9247("playersave")
                    .then(class_2170.method_9244("playername", class_2186.method_9305())
                            .executes(context -> {
                                if (!SaveManager.getInstance().isInitialized()) {
                                    context.getSource().method_9213(class_2561.method_43470("SaveManager not initialized!"));
                                    return 0;
                                }

                                class_3222 player = class_2186.method_9315(context, "playername");
                                // Saved data is looked up by the player's method_5667() value
                                // rather than by the player object; clearsave removes data by the
                                // same key.
                                var savedData = SaveManager.getInstance().getPlayerSavedData(player.method_5667());

                                // A null result is reported as no saved data, yet both branches
                                // return 1 because the lookup itself ran.
                                if (savedData != null) {
                                    context.getSource().method_45068(class_2561.method_43470("Saved data for " + player.method_5477().getString() + ":"));
                                    context.getSource().method_45068(class_2561.method_43470(savedData.toString()));
                                } else {
                                    context.getSource().method_45068(class_2561.method_43470("No saved data found for " + player.method_5477().getString()));
                                }
                                return 1;
                            })));

            // Команда для очистки сохраненных данных игрока
            dispatcher.register(class_2170.method_9247("clearsave")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("playername", class_2186.method_9305())
                            .executes(context -> {
                                if (!SaveManager.getInstance().isInitialized()) {
                                    context.getSource().method_9213(class_2561.method_43470("SaveManager not initialized!"));
                                    return 0;
                                }

                                class_3222 player = class_2186.method_9315(context, "playername");
                                // The confirmation is sent unconditionally and does not depend on
                                // whether anything was stored under that key.
                                SaveManager.getInstance().clearPlayerData(player.method_5667());
                                context.getSource().method_45068(class_2561.method_43470("Cleared saved data for " + player.method_5477().getString()));
                                return 1;
                            })));

            // Команда для принудительного сохранения всех игроков
            dispatcher.register(class_2170.method_9247("forcesave")
                    .requires(source -> source.method_9259(2))
                    .executes(context -> {
                        if (!SaveManager.getInstance().isInitialized()) {
                            context.getSource().method_9213(class_2561.method_43470("SaveManager not initialized!"));
                            return 0;
                        }

                        // forceSaveAll returns how many players it saved, e.g. 4 produces "Force
                        // saved positions for 4 players".
                        int savedCount = SaveManager.getInstance().forceSaveAll();
                        context.getSource().method_45068(class_2561.method_43470("Force saved positions for " + savedCount + " players"));
                        return 1;
                    }));

            // Команда для подробной информации об игроке
            dispatcher.register(class_2170.method_9247("detailedinfo")
                    .then(class_2170.method_9244("playername", class_2186.method_9305())
                            .executes(context -> {
                                if (!PlayerManager.getInstance().isInitialized()) {
                                    context.getSource().method_9213(class_2561.method_43470("PlayerManager not initialized!"));
                                    return 0;
                                }

                                class_3222 player = class_2186.method_9315(context, "playername");
                                // Like playerinfo this resolves one named player, but asks
                                // PlayerManager for the detailed record and prints its toString.
                                var detailedInfo = PlayerManager.getInstance().getDetailedPlayerInfo(player);
                                context.getSource().method_45068(class_2561.method_43470(detailedInfo.toString()));
                                return 1;
                            })));

            // Команда для статистики всех игроков
            dispatcher.register(class_2170.method_9247("playerstats")
                    .executes(context -> {
                        if (!PlayerManager.getInstance().isInitialized()) {
                            context.getSource().method_9213(class_2561.method_43470("PlayerManager not initialized!"));
                            return 0;
                        }

                        // Takes no argument and prints the aggregate returned by
                        // getPlayersStatistics through its toString.
                        var stats = PlayerManager.getInstance().getPlayersStatistics();
                        context.getSource().method_45068(class_2561.method_43470(stats.toString()));
                        return 1;
                    }));
        });

        // Logged as soon as the callback is registered, before it has run, so it does not confirm
        // that any command has reached the dispatcher.
        logger.info("All commands registered successfully!");
    }
}
