/*
 * Starts the server once and checks three things in order. First, the main entrypoint put the
 * heart attack effect, the death sound and the diamond apple into their registries under rezero.
 * Next, statistics read zero on an empty server. Last, starting initialises both managers and
 * stopping shuts the save manager down. That last test must run last, since it leaves the save
 * manager uninitialised for the rest of the class.
 */
package org.lanrivex.rezero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lanrivex.rezero.manager.PlayerManager;
import org.lanrivex.rezero.manager.SaveManager;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModStartTest {
    @BeforeAll
    static void start() throws Exception {
        assertTrue(Host.start("server").contains("Server started as server"));
    }

    @Test
    @Order(1)
    void mainEntrypointRegistersEffectSoundAndItem() {
        // assertSame demands the very instances the mod holds, not merely equal ones.
        assertSame(EffectRegistry.INSTANCE.getHEART_ATTACK(), class_7923.field_41174.get(class_2960.method_60655("rezero", "heart_attack")));
        assertSame(SoundRegistry.INSTANCE.getDEATH_SOUND(), class_7923.field_41172.get(class_2960.method_60655("rezero", "death_sound")));
        assertSame(DiamondApple.DIAMOND_APPLE, class_7923.field_41178.get(class_2960.method_60655("rezero", "diamond_apple")));
    }

    @Test
    @Order(2)
    void statisticsOfAnEmptyServerAreZero() {
        String out = Host.run("playerstats", "savestats");
        assertTrue(out.contains("Total Players: 0"), out);
        // With no players the averages must come out as 0, not NaN or an error.
        assertTrue(out.contains("Average Health: 0/0"), out);
        assertTrue(out.contains("Average Food Level: 0"), out);
        assertTrue(out.contains("SaveStats(totalSaves=0, oldestSaveAge=0, newestSaveAge=0, isAutoSaveRunning=true)"), out);
    }

    @Test
    @Order(3)
    void serverStartInitialisesManagersAndStopShutsSaveManagerDown() {
        assertTrue(PlayerManager.getInstance().isInitialized());
        assertTrue(SaveManager.getInstance().isInitialized());
        assertTrue(SaveManager.getInstance().getSaveStats().isAutoSaveRunning());

        // stop fires the server-stopping event; a later forcesave must then be refused as
        // uninitialised.
        Host.launcher.stop();

        assertFalse(SaveManager.getInstance().isInitialized());
        assertFalse(SaveManager.getInstance().getSaveStats().isAutoSaveRunning());
        assertEquals("[error] SaveManager not initialized!", Host.run("forcesave").trim());
    }
}
