/*
 * Datagen mode must run one pack with no providers and stop before the server starts. The save
 * manager stays uninitialised, because the launcher returns before firing the server-started
 * event.
 */
package org.lanrivex.rezero;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lanrivex.rezero.manager.SaveManager;

class DataGenerationTest {
    @Test
    void datagenRunsThePackMadeAndEnds() throws Exception {
        String out = Host.start("datagen");
        assertTrue(out.contains("Data generation done: 1 pack(s), 0 provider(s) ran"), out);
        assertFalse(out.contains("Server started"), out);
        assertFalse(SaveManager.getInstance().isInitialized());
    }
}
