/*
 * Holds a server reference in one shared instance and turns its online players into
 * PlayerPosition, DetailedPlayerInfo and PlayersStatistics snapshots, logging as it goes.
 * initialize must run first; until then, lookups that go through the server return an empty list,
 * null or zero counts. Saved-data values come from SaveManager.instance only when that manager
 * reports itself initialized, and otherwise stay null or zero. Every method reads player state
 * again on each call, and nothing is cached between calls.
 */
package org.lanrivex.rezero.manager

import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

import org.slf4j.LoggerFactory

/**
 * Manager for handling player-related operations
 */
class PlayerManager {

    companion object {
        private val logger = LoggerFactory.getLogger(PlayerManager::class.java)
        @JvmStatic
        val instance = PlayerManager()
    }

    /**
     * Null until initialize runs; isInitialized and every server-backed lookup test this
     * reference.
     */
    private var server: MinecraftServer? = null

    /**
     * Calling this again replaces the stored server, and nothing sets it back to null.
     */
    fun initialize(minecraftServer: MinecraftServer) {
        this.server = minecraftServer
        logger.info("PlayerManager initialized with server instance: ${minecraftServer.method_3819()}")
    }

    /**
     * Get all online players
     */
    fun getAllPlayers(): List<class_3222> {
        logger.debug("Getting all online players...")
        // Falls back to an empty list when initialize has not run, so callers can iterate without
        // a null check.
        val players = server?.method_3760()?.method_14571() ?: emptyList()
        logger.debug("Found ${players.size} players online")
        return players
    }

    /**
     * Get player by name
     */
    fun getPlayerByName(playerName: String): class_3222? {
        logger.debug("Searching for player: $playerName")
        // Null both when the server is unset and when no player matches the name, and both cases
        // log the same warning.
        val player = server?.method_3760()?.method_14566(playerName)
        if (player != null) {
            logger.debug("Found player $playerName at position ${player.method_24515()}")
        } else {
            logger.warn("Player $playerName not found")
        }
        return player
    }

    /**
     * Get player position information
     */
    fun getPlayerPosition(player: class_3222): PlayerPosition {
        logger.debug("Getting position for player: ${player.method_5477().string}")

        val pos = player.method_24515()
        // The world is kept as a string, and PlayerPosition.distanceTo compares worlds by this
        // exact string.
        val world = player.method_51469().method_27983().method_29177().toString()

        logger.debug("Player ${player.method_5477().string} position: X=${pos.method_10263()}, Y=${pos.method_10264()}, Z=${pos.method_10260()}, World=$world")
        logger.debug("Health status: ${player.method_6032()}/${player.method_6063()}")

        return PlayerPosition(
            playerName = player.method_5477().string,
            x = pos.method_10263(),
            y = pos.method_10264(),
            z = pos.method_10260(),
            world = world,
            health = player.method_6032(),
            maxHealth = player.method_6063(),
            foodLevel = player.method_7344().method_7586(),
            saturation = player.method_7344().method_7589()
        )
    }

    /**
     * Get all players' positions
     */
    fun getAllPlayerPositions(): List<PlayerPosition> {
        // Maps each online player through getPlayerPosition; empty when the server is unset or
        // nobody is online.
        return getAllPlayers().map { getPlayerPosition(it) }
    }

    /**
     * Log all players' positions to logger
     */
    fun logAllPlayerPositions() {
        val positions = getAllPlayerPositions()

        logger.info("=== PLAYER POSITIONS ===")
        logger.info("Online players: ${positions.size}")

        // The header and count are logged before this check, so an empty server still logs a count
        // of 0.
        if (positions.isEmpty()) {
            logger.info("No players online")
            return
        }

        positions.forEach { pos ->
            logger.info("Player: ${pos.playerName}")
            logger.info("  Position: X=${pos.x}, Y=${pos.y}, Z=${pos.z}")
            logger.info("  World: ${pos.world}")
            logger.info("  Health: ${pos.health}/${pos.maxHealth}")
            logger.info("  Food: ${pos.foodLevel} (${pos.saturation} saturation)")

            // Добавляем информацию о последнем сохранении
            if (SaveManager.instance.isInitialized()) {
                val player = getPlayerByName(pos.playerName)
                if (player != null) {
                    val savedData = SaveManager.instance.getPlayerSavedData(player.method_5667())
                    if (savedData != null) {
                        // Integer division truncates to whole seconds, so a save 90500 ms old logs
                        // 90s.
                        val timeAgo = (System.currentTimeMillis() - savedData.saveTime) / 1000
                        logger.info("  Last save: ${timeAgo}s ago at (${savedData.blockX}, ${savedData.blockY}, ${savedData.blockZ})")
                    } else {
                        logger.info("  Last save: No saved data")
                    }
                }
            }

            logger.info("---")
        }
    }

    /**
     * Get detailed player info with save data
     */
    fun getDetailedPlayerInfo(player: class_3222): DetailedPlayerInfo {
        val currentPosition = getPlayerPosition(player)
        // Without an initialized SaveManager the result carries no saved data, and hasSavedData
        // returns false.
        val savedData = if (SaveManager.instance.isInitialized()) {
            SaveManager.instance.getPlayerSavedData(player.method_5667())
        } else null

        // isAlive is true only when the value stored as health is above zero, so a health of
        // exactly 0 counts as dead.
        return DetailedPlayerInfo(
            currentPosition = currentPosition,
            savedData = savedData,
            isAlive = player.method_6032() > 0,
            gameMode = player.field_13974.method_14257().name,
            experienceLevel = player.field_7520,
            totalExperience = player.field_7495
        )
    }

    /**
     * Check if server is initialized
     */
    fun isInitialized(): Boolean {
        // True once initialize has run, and says nothing about SaveManager's state.
        return server != null
    }

    /**
     * Get total number of online players
     */
    fun getOnlinePlayerCount(): Int {
        return getAllPlayers().size
    }

    /**
     * Get players statistics
     */
    fun getPlayersStatistics(): PlayersStatistics {
        // Sums are built in one pass over the list, and each average divides by the player count,
        // falling back to 0 for an empty list to avoid dividing by zero.
        val players = getAllPlayers()

        var totalHealth = 0f
        var totalMaxHealth = 0f
        var totalFood = 0
        var alivePlayers = 0
        var totalExperience = 0

        players.forEach { player ->
            totalHealth += player.method_6032()
            totalMaxHealth += player.method_6063()
            totalFood += player.method_7344().method_7586()
            totalExperience += player.field_7495

            // A player at or below 0 health still counts toward the averages but not toward
            // alivePlayers.
            if (player.method_6032() > 0) {
                alivePlayers++
            }
        }

        // averageFood uses integer division, so food values 20 and 19 over 2 players give 19, not
        // 19.5; savedDataCount is the size of SaveManager's getAllSavedData, taken apart from the
        // players list.
        return PlayersStatistics(
            totalPlayers = players.size,
            alivePlayers = alivePlayers,
            averageHealth = if (players.isNotEmpty()) totalHealth / players.size else 0f,
            averageMaxHealth = if (players.isNotEmpty()) totalMaxHealth / players.size else 0f,
            averageFood = if (players.isNotEmpty()) totalFood / players.size else 0,
            totalExperience = totalExperience,
            savedDataCount = if (SaveManager.instance.isInitialized()) SaveManager.instance.getAllSavedData().size else 0
        )
    }
}
