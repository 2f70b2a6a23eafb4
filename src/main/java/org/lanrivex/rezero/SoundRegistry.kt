package org.lanrivex.rezero

import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3414
import net.minecraft.class_7923

/**
 * Registry for custom sounds.
 */
object SoundRegistry {
    /**
     * Death sound identifier.
     */
    val DEATH_SOUND_ID = class_2960.method_60655("rezero", "death_sound")

    /**
     * Death sound event.
     */
    val DEATH_SOUND: class_3414 = class_3414.method_47908(DEATH_SOUND_ID)

    /**
     * Register all sounds.
     */
    fun register() {
        // DEATH_SOUND exists when the object loads but is registered only here, before
        // DeathHandler plays it.
        class_2378.method_10230(class_7923.field_41172, DEATH_SOUND_ID, DEATH_SOUND)
    }
}
