/*
 * Fixed snapshot of one player's block coordinates, world name and vital stats, with helpers that
 * rebuild a block position and measure straight-line distance.
 */
package org.lanrivex.rezero.manager

import net.minecraft.class_2338

/**
 * Информация о позиции игрока
 */
data class PlayerPosition(
    val playerName: String,
    val x: Int,
    val y: Int,
    val z: Int,
    val world: String,
    val health: Float,
    val maxHealth: Float,
    val foodLevel: Int,
    val saturation: Float
) {
    fun toBlockPos(): class_2338 = class_2338(x, y, z)

    fun distanceTo(other: PlayerPosition): Double {
        // Players in different worlds get Double.MAX_VALUE instead of a distance, so sorting by
        // distance puts them last.
        if (world != other.world) return Double.MAX_VALUE
        val dx = (x - other.x).toDouble()
        val dy = (y - other.y).toDouble()
        val dz = (z - other.z).toDouble()
        return kotlin.math.sqrt(dx * dx + dy * dy + dz * dz)
    }

    override fun toString(): String {
        return "$playerName at ($x, $y, $z) in $world [${health.toInt()}/${maxHealth.toInt()} HP, ${foodLevel} food]"
    }
}
