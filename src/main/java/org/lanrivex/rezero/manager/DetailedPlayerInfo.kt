/*
 * Combines a player's live PlayerPosition with an optional saved record and some status values,
 * and formats them as a multi-line report whose last line depends on whether saved data is
 * present.
 */
package org.lanrivex.rezero.manager

/**
 * Информация об игроке с сохранёнными данными
 */
data class DetailedPlayerInfo(
    val currentPosition: PlayerPosition,
    val savedData: SavedPlayerData?,
    val isAlive: Boolean,
    val gameMode: String,
    val experienceLevel: Int,
    val totalExperience: Int
) {
    fun hasSavedData(): Boolean = savedData != null

    /**
     * Whole seconds between now and savedData.saveTime, truncated by integer division (a
     * difference of 4500 gives 4); null when there is no saved data.
     */
    fun getTimeSinceLastSave(): Long? {
        return savedData?.let {
            (System.currentTimeMillis() - it.saveTime) / 1000
        }
    }

    override fun toString(): String {
        return buildString {
            appendLine("=== ${currentPosition.playerName} ===")
            appendLine("Current: $currentPosition")
            appendLine("Game Mode: $gameMode")
            appendLine("Experience: $experienceLevel levels ($totalExperience total)")
            appendLine("Status: ${if (isAlive) "Alive" else "Dead"}")

            if (savedData != null) {
                val timeAgo = getTimeSinceLastSave()
                append("Last Save: ${timeAgo}s ago at ${savedData.toShortString()}")
            } else {
                append("Last Save: No saved data")
            }
        }
    }
}
