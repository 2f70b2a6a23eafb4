package org.lanrivex.rezero.handler

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.minecraft.class_1282
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3419
import org.lanrivex.rezero.EffectRegistry
import org.lanrivex.rezero.SoundRegistry
import org.lanrivex.rezero.effect.HeartAttackUtils
import org.lanrivex.rezero.manager.SaveManager
import org.slf4j.LoggerFactory

/**
 * Global death handler that prevents player death and triggers time rewind.
 * 
 * This handler:
 * 1. Listens for player death events globally
 * 2. Cancels the death event when restorable data exists
 * 3. Restores ALL players to their last saved state
 * 4. Applies heart attack effect to the dying player
 * 5. Prevents normal death and respawn
 * 
 * Features:
 * - Global time rewind: All players reset when anyone dies
 * - Dramatic effects and sounds for immersive experience
 * - Heart attack penalty for the dying player
 */
class DeathHandler {
    
    companion object {
        private val logger = LoggerFactory.getLogger(DeathHandler::class.java)
        
        /**
         * There is one shared handler; each registerEvents call adds another ALLOW_DEATH listener,
         * so call it once.
         */
        @JvmStatic
        val instance: DeathHandler = DeathHandler()
    }
    
    /**
     * Register death event listeners.
     * Called during mod initialization.
     */
    fun registerEvents() {
        // Use ALLOW_DEATH event which can cancel death
        ServerLivingEntityEvents.ALLOW_DEATH.register { entity, damageSource, damageAmount ->
            if (entity is class_3222) {
                // Returning true lets the death proceed; returning false cancels it.
                handlePlayerDeath(entity, damageSource, damageAmount)
            } else {
                // Only class_3222 entities can be rewound; every other entity dies normally.
                true // Allow non-player deaths
            }
        }
        
        logger.info("Re:Zero death prevention event handlers registered")
    }
    
    /**
     * Handle player death and trigger time rewind.
     * 
     * @param dyingPlayer The player about to die
     * @param damageSource The source of damage
     * @param damageAmount The amount of damage
     * @return true to allow death, false to prevent death and trigger time rewind
     */
    private fun handlePlayerDeath(dyingPlayer: class_3222, damageSource: class_1282, damageAmount: Float): Boolean {
        logger.info("Player ${dyingPlayer.method_5477().string} is about to die, initiating time rewind for all players...")
        
        // Play global death sound for all players
        try {
            // The sound plays before any check, so it is heard even when the death goes ahead. A
            // failure is only logged.
            val allPlayers = dyingPlayer.field_13995.method_3760().method_14571()
            allPlayers.forEach { player ->
                player.method_37908().method_43128(
                    null, // No specific player source
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    SoundRegistry.DEATH_SOUND,
                    class_3419.field_15250,
                    1.0f, 1.0f
                )
            }
            logger.info("Death sound played for all players due to ${dyingPlayer.method_5477().string}'s death")
        } catch (e: Exception) {
            logger.error("Failed to play death sound", e)
        }
        
        // Check if SaveManager is initialized
        if (!SaveManager.instance.isInitialized()) {
            // With no SaveManager there is nothing to restore, so the death proceeds.
            logger.error("SaveManager not initialized, allowing normal death")
            return true // Allow death to proceed
        }
        
        // Check if any players have saved data to restore
        val allPlayers = dyingPlayer.field_13995.method_3760().method_14571()
        // A single online player with data is enough to cancel the death, even if the dying player
        // has none.
        val playersWithSaveData = allPlayers.filter { player ->
            SaveManager.instance.getPlayerSavedData(player.method_5667()) != null
        }
        
        if (playersWithSaveData.isEmpty()) {
            logger.warn("No players have saved data, allowing normal death for ${dyingPlayer.method_5477().string}")
            // The death proceeds, and only the dying player is told why.
            dyingPlayer.method_7353(class_2561.method_43470("§eNo saved data available for time rewind. Normal death."), false)
            return true // Allow death to proceed
        }
        
        // Health is set to 1.0 first; a dying player without data stays at 1.0, because
        // restorePlayer skips them.
        try {
            // Only heal the dying player
            dyingPlayer.method_6033(1.0f) // Keep player alive but at minimal health
            
            // Get saved data time before restoration for message
            val savedData = SaveManager.instance.getPlayerSavedData(dyingPlayer.method_5667())
            // The dying player's save age is shown to everyone, e.g. saved 95400 ms ago shows 95.
            // With no data it shows 0.
            val timeAgo = if (savedData != null) {
                (System.currentTimeMillis() - savedData.saveTime) / 1000
            } else {
                0L
            }
            
            // Send global death message to all players
            allPlayers.forEach { player ->
                player.method_7353(class_2561.method_43470("§c💀 ${dyingPlayer.method_5477().string} died! Time is rewinding $timeAgo seconds ago for all players..."), false)
            }
            
            // Trigger time rewind for all players on the server thread
            allPlayers.forEach { player ->
                player.field_13995.execute {
                    // Each restore is queued separately through execute, and restorePlayer catches
                    // its own errors, so one failure does not stop the others.
                    val triggerPlayerName = dyingPlayer.method_5477().string
                    // Pass a flag to indicate if this is the dying player
                    restorePlayer(player, triggerPlayerName, dyingPlayer == player)
                }
            }
            
            logger.info("Time rewind initiated for all ${allPlayers.size} players due to ${dyingPlayer.method_5477().string}'s death")
            
            // The death is cancelled even for players without data; restorePlayer only sends them
            // a message.
            return false // Prevent death and trigger time rewind
            
        } catch (e: Exception) {
            logger.error("Error during time rewind", e)
            dyingPlayer.method_7353(class_2561.method_43470("§cError during time rewind! Check server logs."), false)
            // An exception here lets the death proceed even though health was already set to 1.0.
            return true // Allow death to proceed as fallback
        }
    }
    
    /**
     * Restore player state after death prevention.
     * 
     * @param player The player to restore
     * @param triggerPlayerName The name of the player who triggered the time rewind
     * @param isDyingPlayer If true, this is the player who actually died
     */
    private fun restorePlayer(player: class_3222, triggerPlayerName: String, isDyingPlayer: Boolean) {
        try {
            // Check if player has saved data
            val savedData = SaveManager.instance.getPlayerSavedData(player.method_5667())
            // Players without data get no restore, no effects and no heart attack.
            if (savedData == null) {
                logger.warn("No saved data found for player ${player.method_5477().string} during time rewind")
                player.method_7353(class_2561.method_43470("§eYou have no saved data for time rewind."), false)
                return
            }
            
            // Restore complete player state
            SaveManager.instance.restorePlayerAfterDeath(player)
            
            // Add dramatic restoration effects
            addRestorationEffects(player)
            
            // Only apply heart attack to the dying player (the one who actually died)
            if (isDyingPlayer) {
                // Stacking reads the effect present after the restore, so duration and amplifier
                // build on the restored state.
                applyHeartAttackEffect(player, triggerPlayerName)
            }
            
            // Send time rewind message
            val timeAgo = (System.currentTimeMillis() - savedData.saveTime) / 1000
            // Each player sees the age of their own save, which can differ from the broadcast
            // figure.
            val heartAttackMessage = if (isDyingPlayer) "\n§4💔 M-my heart..." else ""
            player.method_7353(class_2561.method_43470("§a✨ Time has turned back! You were rewinded $timeAgo seconds due to $triggerPlayerName's death! ✨$heartAttackMessage"), false)
            
            logger.info("Successfully restored player ${player.method_5477().string} during time rewind (trigger: $triggerPlayerName)")
            
        } catch (e: Exception) {
            logger.error("Error during player restoration in time rewind", e)
            player.method_7353(class_2561.method_43470("§cError during time rewind! Try using /restore command"), false)
        }
    }
    
    
    /**
     * Apply heart attack effect to the dying player.
     * 
     * - 赋予 heartattack 效果，持续 30000 刻（25分钟），amplifier 为 0
     * - 每次时间回溯都会叠加效果（持续时间 +25分钟，amplifier +1）
     */
    fun applyHeartAttackEffect(player: class_3222, triggerPlayerName: String) {
        // A failure is only logged; the restore has already been applied.
        try {
            // Apply or stack the effect via HeartAttackUtils
            HeartAttackUtils.applyHeartAttack(player, EffectRegistry.HEART_ATTACK_ENTRY)
            
            // Log the HeartAttack effect status
            val currentDamage = HeartAttackUtils.getCurrentDamage(player, EffectRegistry.HEART_ATTACK_ENTRY)
            // The minutes shown use integer division, so 1799 s appears as 29.
            val remainingTime = HeartAttackUtils.getRemainingTime(player, EffectRegistry.HEART_ATTACK_ENTRY)
            
            logger.info("Applied HeartAttack effect to ${player.method_5477().string}: damage=${currentDamage} HP, duration=${remainingTime}s")
            
            // Send special heart attack message in the action bar
            player.method_7353(
                class_2561.method_43470("§8[Effect] §4Weakened Heart: -${currentDamage.toInt()} HP for ${remainingTime/60} minutes"),
                true
            )
            
        } catch (e: Exception) {
            logger.error("Failed to apply HeartAttack effect to ${player.method_5477().string}", e)
        }
    }
    
    /**
     * Add dramatic effects for time rewind restoration.
     */
    private fun addRestorationEffects(player: class_3222) {
        // Durations are in ticks at 20 per second; amplifier 1 is the second level.
        try {
            // Add regeneration effect for brief period
            val regenEffect = class_1293(class_1294.field_5924, 100, 1) // 5 seconds
            player.method_6092(regenEffect)
            
            // Add absorption for temporary health buffer
            val absorptionEffect = class_1293(class_1294.field_5898, 600, 1) // 30 seconds
            player.method_6092(absorptionEffect)
            
            // Add glowing effect for dramatic visual
            val glowingEffect = class_1293(class_1294.field_5912, 60, 0) // 3 seconds
            player.method_6092(glowingEffect)
            
            // Particle effects
            val world = player.method_51469()
            val pos = player.method_19538()
            
            // Dramatic particle explosion around player
            
            // Spawn some particles
            for (i in 0..30) {
                // The inclusive range 0..30 gives 31 particles; x and z fall within ±1.5 of pos
                // and y 0 to 3 above it.
                val xOffset = (Math.random() - 0.5) * 3
                val yOffset = Math.random() * 3
                val zOffset = (Math.random() - 0.5) * 3
                
                val particle = class_2398.field_11214
                world.method_65096(particle,
                    pos.field_1352 + xOffset, pos.field_1351 + yOffset, pos.field_1350 + zOffset,
                    1, 0.0, 0.1, 0.0, 0.0)
            }
            
            // This gives 16 particles within ±1 horizontally and 0 to 2 up.
            for (i in 0..15) {
                val xOffset = (Math.random() - 0.5) * 2
                val yOffset = Math.random() * 2
                val zOffset = (Math.random() - 0.5) * 2
                
                val particle = class_2398.field_11201
                world.method_65096(particle,
                    pos.field_1352 + xOffset, pos.field_1351 + yOffset, pos.field_1350 + zOffset,
                    1, 0.0, 0.0, 0.0, 0.0)
            }
            
            // This gives 11 particles, lifted by 1.0, so y spans 1.0 to 2.5 above pos.
            for (i in 0..10) {
                val xOffset = (Math.random() - 0.5) * 1.5
                val yOffset = Math.random() * 1.5
                val zOffset = (Math.random() - 0.5) * 1.5
                
                val particle = class_2398.field_11209
                world.method_65096(particle,
                    pos.field_1352 + xOffset, pos.field_1351 + yOffset + 1.0, pos.field_1350 + zOffset,
                    1, 0.0, 0.0, 0.0, 0.0)
            }
            
            
        } catch (e: Exception) {
            // A cosmetic failure is only logged, and the heart attack is still applied afterwards.
            logger.warn("Could not add time rewind restoration effects", e)
        }
    }
}
