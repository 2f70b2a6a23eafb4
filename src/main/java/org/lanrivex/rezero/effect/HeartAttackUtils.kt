package org.lanrivex.rezero.effect

import net.minecraft.class_1291
import net.minecraft.class_1293
import net.minecraft.class_1309
import net.minecraft.class_6880
import org.slf4j.LoggerFactory

/**
 * Utility functions for HeartAttack effect management.
 */
object HeartAttackUtils {
    
    /**
     * Applies a HeartAttack effect to an entity, or modifies existing effect.
     * Adds 25 minutes duration and increases amplifier level by 1, capped at the maximum level.
     */
    fun applyHeartAttack(entity: class_1309, heartAttackEffectEntry: class_6880<class_1291>) {
        // Null means the entity has no instance yet; the two branches apply the result through
        // different methods.
        val existingEffect = entity.method_6112(heartAttackEffectEntry)
        
        if (existingEffect != null) {
            // Effect exists - add 25 minutes (30000 ticks) and increase amplifier level
            val newDuration = existingEffect.method_5584() + HeartAttack.EFFECT_DURATION_TICKS
            // Each call raises the level by one until it reaches 8; an existing amplifier of 8
            // stays 8 while the duration keeps growing.
            val newAmplifier = minOf(existingEffect.method_5578() + 1, getMaxAmplifier())
            
            val newEffect = class_1293(
                heartAttackEffectEntry,
                newDuration,
                newAmplifier,
                false,  // ambient
                true,   // visible particles
                true    // show icon
            )
            
            // Example: 12000 remaining ticks and amplifier 1 give a new instance of 42000 ticks at
            // amplifier 2.
            entity.method_26082(newEffect, null)
            logger.info("HeartAttack effect stacked on ${entity.method_5476()?.string ?: "unknown"}: duration=$newDuration ticks, amplifier=$newAmplifier")
        } else {
            // No effect - apply new one
            // Start with 25 minutes (30000 ticks) at level 0
            val newEffect = class_1293(
                heartAttackEffectEntry,
                HeartAttack.EFFECT_DURATION_TICKS,
                0, // Level 0
                false,  // ambient
                true,   // visible particles
                true    // show icon
            )
            // A first application always starts at amplifier 0 with 30000 ticks.
            entity.method_6092(newEffect)
            logger.info("HeartAttack effect applied to ${entity.method_5476()?.string ?: "unknown"}: duration=${HeartAttack.EFFECT_DURATION_TICKS} ticks")
        }
    }
    
    private val logger = LoggerFactory.getLogger(HeartAttackUtils::class.java)
    
    /**
     * 获取 HeartAttack 的最大等级
     * 当前硬编码为 8
     */
    private fun getMaxAmplifier(): Int {
        // Amplifier 8 is the ninth level and the cap used by applyHeartAttack.
        return 8
    }
    
    /**
     * Gets the current damage value of the HeartAttack effect on an entity.
     */
    fun getCurrentDamage(entity: class_1309, heartAttackEffectEntry: class_6880<class_1291>): Double {
        val effect = entity.method_6112(heartAttackEffectEntry)
        return if (effect != null) {
            // Amplifier 0 reports 4.0 and amplifier 1 reports 8.0; an absent effect reports 0.0.
            val amplifier = effect.method_5578()
            (amplifier + 1) * HeartAttack.DAMAGE_PER_LEVEL // Each level takes 2 hearts (4 health), as the HeartAttack modifier does
        } else {
            0.0
        }
    }
    
    /**
     * Gets the remaining duration of HeartAttack effect in seconds.
     */
    fun getRemainingTime(entity: class_1309, heartAttackEffectEntry: class_6880<class_1291>): Int {
        val effect = entity.method_6112(heartAttackEffectEntry)
        // Integer division truncates, so 39 remaining ticks report 1 second.
        return if (effect != null) {
            effect.method_5584() / 20 // Convert ticks to seconds
        } else {
            0
        }
    }
    
    /**
     * Gets the application count (amplifier level) of the HeartAttack effect.
     * Returns 0 when the effect is absent, otherwise the amplifier plus one.
     */
    fun getApplicationCount(entity: class_1309, heartAttackEffectEntry: class_6880<class_1291>): Int {
        val effect = entity.method_6112(heartAttackEffectEntry)
        return if (effect != null) {
            effect.method_5578() + 1 // Return level as application count
        } else {
            0
        }
    }
}
