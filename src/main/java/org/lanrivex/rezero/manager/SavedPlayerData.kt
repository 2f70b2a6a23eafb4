/*
 * Holds one player's immutable snapshot, built by SaveManager.savePlayerPosition. It can turn the
 * stored world name back into a world key for restoring and format the snapshot for logs.
 */
package org.lanrivex.rezero.manager

import java.util.UUID

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_7924

data class SavedPlayerData(
    val playerUuid: UUID,
    val playerName: String,
    val x: Double,
    val y: Double,
    val z: Double,
    val blockX: Int,
    val blockY: Int,
    val blockZ: Int,
    val world: String,
    val health: Float,
    val maxHealth: Float,
    val foodLevel: Int,
    val saturation: Float,
    val saveTime: Long
) {
    fun toBlockPos(): class_2338 = class_2338(blockX, blockY, blockZ)
    
    /**
     * Splits on the colon: "minecraft:overworld" gives namespace minecraft and path overworld. A
     * string with no colon, or with more than one, takes the else branch, with minecraft as
     * namespace and the whole string as path.
     */
    fun getWorldRegistryKey(): class_5321<class_1937> {
        val parts = world.split(":")
        val identifier = if (parts.size == 2) {
            class_2960.method_60655(parts[0], parts[1])
        } else {
            class_2960.method_60655("minecraft", world) 
        }
        return class_5321.method_29179(class_7924.field_41223, identifier)
    }
    
    fun toShortString(): String {
        return "($blockX, $blockY, $blockZ) in $world [${health.toInt()}/${maxHealth.toInt()} HP]"
    }
    
    override fun toString(): String {
        val timeAgo = (System.currentTimeMillis() - saveTime) / 1000
        return "$playerName at ($blockX, $blockY, $blockZ) in $world [${health.toInt()}/${maxHealth.toInt()} HP, ${foodLevel} food] (saved ${timeAgo}s ago)"
    }
}
