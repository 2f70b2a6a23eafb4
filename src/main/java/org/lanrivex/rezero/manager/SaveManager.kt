/*
 * Keeps one in-memory snapshot per player UUID of position, world name and several player values,
 * and uses it to put a player back after death. initialize stores the server and starts a daemon
 * scheduler that, every SAVE_INTERVAL_SECONDS, queues saveAllPlayerPositions onto the server
 * through server.execute; shutdown stops that scheduler. Snapshots are also taken on join and by
 * forceSaveAll, all through savePlayerPosition, which overwrites the earlier entry for that UUID.
 * restorePlayerAfterDeath reads the entry back and moves the player into the stored world when it
 * differs.
 */
package org.lanrivex.rezero.manager

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

import org.slf4j.LoggerFactory

class SaveManager {
    /**
     * At most one entry per UUID: each save replaces the earlier one, and entries stay until
     * clearPlayerData removes them, including for players who are no longer online.
     */
    private val savedPositions = ConcurrentHashMap<UUID, SavedPlayerData>()
    
    private var scheduler: ScheduledExecutorService? = null
    private var server: MinecraftServer? = null
    private var isRunning = false

    
    /**
     * Must run before restores work, because restorePlayerAfterDeath looks worlds up through
     * server. A second call replaces server, but startAutoSave only warns; the existing task reads
     * server on each run, so it then uses the new one.
     */
    fun initialize(minecraftServer: MinecraftServer) {
        this.server = minecraftServer
        startAutoSave()
        logger.info("SaveManager initialized and auto-save started")
    }

    private fun startAutoSave() {
        if (isRunning) {
            logger.warn("Auto-save is already running!")
            return
        }

        // A daemon thread does not keep the JVM alive if shutdown is never called, and the name
        // identifies it in logs.
        scheduler = Executors.newSingleThreadScheduledExecutor { runnable ->
            val thread = Thread(runnable, "Rezero-AutoSave")
            thread.isDaemon = true
            thread
        }

        // The first run comes one interval after start, then every 120 seconds. The scheduler
        // thread only queues the work, so savePlayerPosition never runs on it.
        scheduler?.scheduleAtFixedRate(
            {
                // The save is handed to the server thread, where players join, leave and move; the
                // catch keeps a failed save from reaching the server's task loop.
                server?.execute {
                    try {
                        saveAllPlayerPositions()
                    } catch (e: Exception) {
                        logger.error("Error during auto-save", e)
                    }
                }
            },
            SAVE_INTERVAL_SECONDS,
            SAVE_INTERVAL_SECONDS,
            TimeUnit.SECONDS
        )

        isRunning = true
        logger.info("Auto-save started with interval: $SAVE_INTERVAL_SECONDS seconds")
    }

    /**
     * Does nothing before initialize or after an earlier shutdown. It waits up to 5 seconds for
     * the scheduler to stop, then forces it; saves already queued on the server still run there.
     */
    fun shutdown() {
        if (!isRunning) return

        scheduler?.shutdown()
        try {
            if (scheduler?.awaitTermination(5, TimeUnit.SECONDS) == false) {
                scheduler?.shutdownNow()
            }
        } catch (e: InterruptedException) {
            scheduler?.shutdownNow()
        }

        isRunning = false
        logger.info("SaveManager shutdown completed")
    }


    /**
     * Each player is saved separately, so one failure is logged and the rest still go ahead.
     * savedCount also counts players that savePlayerPosition skipped for method_6032() at or below
     * zero, because that skip returns without an exception.
     */
    private fun saveAllPlayerPositions() {
        val playerManager = PlayerManager.instance
        val players = playerManager.getAllPlayers()

        // Nothing in savedPositions is removed here, so snapshots of players who left stay
        // available.
        if (players.isEmpty()) {
            logger.debug("No players online, skipping auto-save")
            return
        }

        var savedCount = 0
        players.forEach { player ->
            try {
                savePlayerPosition(player)
                savedCount++
            } catch (e: Exception) {
                logger.error("Failed to save position for player ${player.method_5477().string}", e)
            }
        }

        logger.info("Auto-saved positions for $savedCount players")
    }

    /**
     * Save player's position immediately when they join the server
     */
    fun savePlayerPositionOnJoin(player: class_3222) {
        // Failures are logged, not thrown, so the caller's join handling carries on; the success
        // message appears even when savePlayerPosition skipped the player.
        try {
            savePlayerPosition(player)
            logger.info("Saved position for player ${player.method_5477().string} on server join")
        } catch (e: Exception) {
            logger.error("Failed to save position for player ${player.method_5477().string} on join", e)
        }
    }

    /**
     * Force save all player positions immediately
     */
    fun forceSaveAll(): Int {
        // Unlike saveAllPlayerPositions, this checks method_6032() before calling, so the returned
        // count includes only players actually stored; an empty player list returns 0.
        val playerManager = PlayerManager.instance
        val players = playerManager.getAllPlayers()
        var savedCount = 0

        players.forEach { player ->
            try {
                if (player.method_6032() > 0f) { // Only save if player is alive
                    savePlayerPosition(player)
                    savedCount++
                }
            } catch (e: Exception) {
                logger.error("Failed to force save position for player ${player.method_5477().string}", e)
            }
        }

        logger.info("Force saved positions for $savedCount players")
        return savedCount
    }
    
    /**
     * Save a single player's current position and status
     * Dead players are skipped.
     */
    private fun savePlayerPosition(player: class_3222) {
        // Values are read before the check, but nothing is stored when method_6032() is zero or
        // less. The last entry taken before that point is the one restorePlayerAfterDeath later
        // uses.
        val uuid = player.method_5667()
        val pos = player.method_19538()
        val blockPos = player.method_24515()
        val world = player.method_51469()
        
        if (player.method_6032() <= 0f) {
            logger.debug("Player ${player.method_5477().string} is dead, skipping position save")
            return
        }
        
        // Restore uses x, y and z; the block values only feed toShortString, toString and
        // toBlockPos.
        val savedData = SavedPlayerData(
            playerUuid = uuid,
            playerName = player.method_5477().string,
            x = pos.field_1352,
            y = pos.field_1351,
            z = pos.field_1350,
            blockX = blockPos.method_10263(),
            blockY = blockPos.method_10264(),
            blockZ = blockPos.method_10260(),
            world = world.method_27983().method_29177().toString(), // "minecraft:overworld"
            health = player.method_6032(),
            maxHealth = player.method_6063(),
            foodLevel = player.method_7344().method_7586(),
            saturation = player.method_7344().method_7589(),
            saveTime = System.currentTimeMillis()
        )
        
        savedPositions[uuid] = savedData
        logger.debug("Saved position for player ${player.method_5477().string}: ${savedData.toShortString()}")
    }

    /**
     * Restore a player to their saved position after death
     */
    fun restorePlayerAfterDeath(player: class_3222) {
        val uuid = player.method_5667()
        val savedData = savedPositions[uuid]
        
        if (savedData == null) {
            logger.warn("No saved data found for player ${player.method_5477().string}")
            return
        }
        
        try {
            // Null both when initialize has not run and when the stored world name matches no
            // world the server returns; either way the player stays where they are.
            val targetWorld = server?.method_3847(savedData.getWorldRegistryKey())
            if (targetWorld == null) {
                logger.error("Target world not found: ${savedData.world}")
                return
            }
            
            // Same world: one call with the stored coordinates. Otherwise method_5859 is tried
            // first, and only if the player is still not in targetWorld is method_51468 called and
            // the position set again with method_5814.
            if (player.method_51469() == targetWorld) {
                player.method_6082(savedData.x, savedData.y, savedData.z, true)
            } else {
                // Cross-dimension teleport
                player.method_5859(savedData.x, savedData.y, savedData.z)

                if (player.method_51469() != targetWorld) {
                    player.method_51468(targetWorld)
                    player.method_5814(savedData.x, savedData.y, savedData.z)
                }
            }
            
            player.method_6033(savedData.health)
            player.method_7344().method_7580(savedData.foodLevel)
            player.method_7344().method_7581(savedData.saturation)
            
            // Whole seconds, because integer division drops the remainder: a save 119,999 ms old
            // reads 119s.
            val timeAgo = (System.currentTimeMillis() - savedData.saveTime) / 1000
            logger.info("Restored player ${player.method_5477().string} to saved position from ${timeAgo}s ago")
            
        } catch (e: Exception) {
            logger.error("Failed to restore player ${player.method_5477().string}", e)
        }
    }

    fun getPlayerSavedData(playerUuid: UUID): SavedPlayerData? {
        return savedPositions[playerUuid]
    }
    
    fun getAllSavedData(): Map<UUID, SavedPlayerData> {
        // toMap builds a new map, so later saves or clears do not change what the caller holds.
        return savedPositions.toMap()
    }
    
    fun clearPlayerData(playerUuid: UUID) {
        // Removing a UUID with no entry changes nothing but still logs.
        savedPositions.remove(playerUuid)
        logger.info("Cleared saved data for player UUID: $playerUuid")
    }
    
    /**
     * server is never cleared, so after shutdown this is false only because isRunning is.
     */
    fun isInitialized(): Boolean = server != null && isRunning


    /**
     * With no entries, oldestSave stays at currentTime and newestSave at 0, so both ages are
     * forced to 0. Example: saves taken 30 s and 150 s ago give totalSaves 2, oldestSaveAge 150
     * and newestSaveAge 30.
     */
    fun getSaveStats(): SaveStats {
        val currentTime = System.currentTimeMillis()
        var oldestSave = currentTime
        var newestSave = 0L
        var totalSaves = 0
        
        savedPositions.values.forEach { data ->
            if (data.saveTime < oldestSave) oldestSave = data.saveTime
            if (data.saveTime > newestSave) newestSave = data.saveTime
            totalSaves++
        }
        
        return SaveStats(
            totalSaves = totalSaves,
            oldestSaveAge = if (totalSaves > 0) (currentTime - oldestSave) / 1000 else 0,
            newestSaveAge = if (totalSaves > 0) (currentTime - newestSave) / 1000 else 0,
            isAutoSaveRunning = isRunning
        )
    }

    companion object {
        private val logger = LoggerFactory.getLogger(SaveManager::class.java)
        /**
         * Lets Java callers reach the shared instance through a static getter instead of through
         * Companion.
         */
        @JvmStatic
        val instance = SaveManager()
        /**
         * Used as both the initial delay and the period of the auto-save task.
         */
        private const val SAVE_INTERVAL_SECONDS = 120L
    }
}
