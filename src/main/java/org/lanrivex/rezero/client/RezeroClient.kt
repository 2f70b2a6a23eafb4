/*
 * Client-side entrypoint whose only work is logging one startup message; the @Environment
 * annotation marks the class as client-only.
 */
package org.lanrivex.rezero.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.slf4j.LoggerFactory

/**
 * Client-only entrypoint.
 */
@Environment(EnvType.CLIENT)
class RezeroClient : ClientModInitializer {
    companion object {
        private val logger = LoggerFactory.getLogger(RezeroClient::class.java)
    }

    override fun onInitializeClient() {
        logger.info("Re:Zero client initialized")
    }
}
