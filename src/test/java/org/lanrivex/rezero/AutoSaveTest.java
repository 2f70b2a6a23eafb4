/*
 * Starts a server, joins Alice at x 0 and moves her to the nether at (5, 70, 5). It then ticks the
 * host twice a second until her saved block X leaves 0 or 130 s pass. The save must land 119 to
 * 125 s after start, hold the moved place and world, and appear in the log of a tick.
 */
package org.lanrivex.rezero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lanrivex.rezero.manager.SaveManager;
import org.lanrivex.rezero.manager.SavedPlayerData;

class AutoSaveTest {
    @Test
    void onlinePlayersAreSavedAgainEvery120Seconds() throws Exception {
        Host.start("server");
        long started = System.currentTimeMillis();
        Host.run("join Alice 0 64 0", "move Alice 5 70 5 the_nether");

        SavedPlayerData saved = SaveManager.getInstance().getPlayerSavedData(Host.player("Alice").method_5667());
        String tick = "";
        // Her join save holds x 0, so block X changing marks the first later save, and the 130 s
        // cap ends the wait if none ever comes.
        while (saved.getBlockX() == 0 && System.currentTimeMillis() - started < 130_000) {
            Thread.sleep(500);
            // An empty line is a tick that runs queued tasks; each run resets the buffer, so tick
            // holds only the last tick's output, the one that saw the save.
            tick = Host.run("");
            saved = SaveManager.getInstance().getPlayerSavedData(Host.player("Alice").method_5667());
        }

        long waited = System.currentTimeMillis() - started;
        assertTrue(waited >= 119_000 && waited < 125_000, "saved after " + waited + " ms");
        assertEquals(5, saved.getBlockX());
        assertEquals("minecraft:the_nether", saved.getWorld());
        // The players are read on the server thread, the one that drives the host here.
        assertTrue(tick.contains("[" + Thread.currentThread().getName() + "] INFO org.lanrivex.rezero.manager.SaveManager - Auto-saved positions for 1 players"), tick);
    }
}
