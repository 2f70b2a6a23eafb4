/*
 * Creates the single HeartAttack instance and registers it, all while this object initializes;
 * register() only logs. HEART_ATTACK_ENTRY is built from the two properties declared above it, so
 * their declaration order must be kept.
 */
package org.lanrivex.rezero

import net.minecraft.class_1291
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_6880
import net.minecraft.class_7923
import org.lanrivex.rezero.effect.HeartAttack
import org.slf4j.LoggerFactory

/**
 * 注册所有 Rezero 效果
 */
object EffectRegistry {
    private val logger = LoggerFactory.getLogger(EffectRegistry::class.java)

    /**
     * HeartAttack 效果（心脏打击）
     */
    val HEART_ATTACK: HeartAttack = HeartAttack()

    /**
     * HeartAttack 效果的标识符
     */
    val HEART_ATTACK_ID = class_2960.method_60655("rezero", "heart_attack")

    /**
     * HeartAttack 效果注册项（作为 RegistryEntry）
     */
    @JvmField
    val HEART_ATTACK_ENTRY: class_6880<class_1291> =
        class_2378.method_47985(class_7923.field_41174, HEART_ATTACK_ID, HEART_ATTACK)

    /**
     * 获取 HeartAttack 效果的注册项（供 Java 代码使用）
     */
    @JvmStatic
    fun getHeartAttack(): class_6880<class_1291> {
        // Returns the entry built at initialization, the same one exposed as the field.
        return HEART_ATTACK_ENTRY
    }

    /**
     * 注册所有效果
     * 注意：由于使用静态代码块注册，这里只是记录日志表明注册完成
     */
    fun register() {
        // Calling register() forces this object to initialize, so registration has already run
        // before the first message prints.
        logger.info("Registering Rezero effects...")
        logger.info("Rezero effects registered successfully!")
        logger.info("Heart Attack effect registered with ID: $HEART_ATTACK_ID")
    }
}
