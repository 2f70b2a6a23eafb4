/*
 * Data generation entrypoint that creates a single pack and adds no providers to it, so it
 * supplies no generators of its own.
 */
package org.lanrivex.rezero.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

/**
 * 客户端数据生成器
 */
@Environment(EnvType.CLIENT)
class RezeroDataGenerator : DataGeneratorEntrypoint {
    override fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator) {
        fabricDataGenerator.createPack()
    }
}
