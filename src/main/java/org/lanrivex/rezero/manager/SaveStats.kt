/*
 * Holds the saved-entry count, entry ages in whole seconds, and auto-save state.
 */
package org.lanrivex.rezero.manager

data class SaveStats(
    val totalSaves: Int,
    val oldestSaveAge: Long,
    val newestSaveAge: Long,
    val isAutoSaveRunning: Boolean
)
