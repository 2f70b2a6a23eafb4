/*
 * Status effect that lowers maximum health through one attribute modifier registered at
 * construction and, when applied, trims current health down to the lowered maximum. Its companion
 * constants are also read by HeartAttackUtils for stacked duration and reported damage.
 */
package org.lanrivex.rezero.effect

import net.minecraft.class_1291
import net.minecraft.class_1309
import net.minecraft.class_1322
import net.minecraft.class_2960
import net.minecraft.class_4081
import net.minecraft.class_5134
import org.slf4j.LoggerFactory

/**
 * HeartAttack 效果：通过属性修饰符降低最大生命值 4 点。时间回溯时叠加。
 *
 * 实现方式：
 * 1. 使用属性修饰符降低最大生命值
 * 2. 在效果应用时（method_52520）将当前生命值限制到新的最大值
 */
class HeartAttack : class_1291(class_4081.field_18271, 0x8B0000) {

    /**
     * The companion values used here are already set, since the companion initializes with the
     * class before any constructor runs.
     */
    init {
        // 使用属性修饰符降低最大生命值（-4.0 生命值，ADD_VALUE 操作）
        method_5566(
            class_5134.field_23716,
            MODIFIER_ID,
            -DAMAGE_PER_LEVEL,
            class_1322.class_1323.field_6328
        )
        logger.info("HeartAttack effect initialized")
    }

    /**
     * 在效果应用时调用，同步玩家当前生命值不超过新最大值
     */
    override fun method_52520(entity: class_1309, amplifier: Int) {
        super.method_52520(entity, amplifier)
        
        // 读取应用修饰符后的最大生命值
        val newMaxHealth = entity.method_45325(class_5134.field_23716).toFloat()
        
        // 如果当前生命值超过新的最大值，将其设置为新的最大值
        if (entity.method_6032() > newMaxHealth) {
            // Example: health 20 with a maximum reduced to 16 becomes 16; health 10 is left
            // unchanged.
            entity.method_6033(newMaxHealth)
        }
        
        // Used only for logging: amplifier 1 gives (1 + 1) × 4.0 = 8.0.
        val totalDamage = (amplifier + 1) * DAMAGE_PER_LEVEL
        
        logger.info("HeartAttack applied to ${entity.method_5476()?.string ?: "unknown"} with amplifier $amplifier (total damage: $totalDamage HP, new max health: $newMaxHealth)")
    }

    override fun method_5552(duration: Int, amplifier: Int): Boolean {
        return false // 不进行每刻更新
    }

    companion object {
        private val logger = LoggerFactory.getLogger(HeartAttack::class.java)
        const val DAMAGE_PER_LEVEL = 4.0 // 每级的生命值降低量
        const val EFFECT_DURATION_TICKS = 30000 // 25 分钟 = 30000 ticks
        private val MODIFIER_ID = class_2960.method_60655("rezero", "heart_attack_health_reduction")
    }
}
