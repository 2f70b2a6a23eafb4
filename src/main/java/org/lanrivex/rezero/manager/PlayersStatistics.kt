/*
 * Totals and averages for the online players, which toString prints as a fixed multi-line block.
 */
package org.lanrivex.rezero.manager

/**
 * Статистика игроков
 */
data class PlayersStatistics(
    val totalPlayers: Int,
    val alivePlayers: Int,
    val averageHealth: Float,
    val averageMaxHealth: Float,
    val averageFood: Int,
    val totalExperience: Int,
    val savedDataCount: Int
) {
    override fun toString(): String {
        // trimIndent strips the shared leading whitespace, and averages print truncated to whole
        // numbers, so 17.8 health shows as 17.
        return """
            === PLAYERS STATISTICS ===
            Total Players: $totalPlayers
            Alive Players: $alivePlayers
            Average Health: ${averageHealth.toInt()}/${averageMaxHealth.toInt()}
            Average Food Level: $averageFood
            Total Experience: $totalExperience
            Players with Saved Data: $savedDataCount
        """.trimIndent()
    }
}
