/*
 * Drives the mod's console commands against two players set up once. Alice joins in the overworld
 * at (10, 64, 10) and then moves. Bob joins in the nether and takes 4 damage. The @Order tests
 * build on what earlier ones leave: join saves, the restore of Alice and Bob's cleared save. The
 * unordered test runs after them and reads none of that state.
 */
package org.lanrivex.rezero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lanrivex.rezero.manager.SaveManager;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommandsTest {
    @BeforeAll
    static void start() throws Exception {
        Host.start("server");
        Host.run("join Alice 10 64 10", "join Bob -20 70 5 the_nether", "move Alice 12 65 13", "hurt Bob 4");
    }

    @Test
    @Order(1)
    void reportingCommands() {
        // One run call, so every report lands in one buffer; the "/playerinfo" form checks that
        // the launcher strips a leading slash.
        String out = Host.run("playerpositions", "playercount", "/playerinfo Bob", "savestats", "detailedinfo Alice", "playerstats");
        assertTrue(out.contains("Online players: 2"), out);
        assertTrue(out.contains("Player: Alice") && out.contains("Player: Bob"), out);
        assertTrue(out.contains("Last save: 0s ago at (-20, 70, 5)"), out);
        assertTrue(out.contains("Player info: Bob at (-20, 70, 5) in minecraft:the_nether [16/20 HP, 20 food]"), out);
        // Two saves, one made at each join, both within the same second, hence ages of 0.
        assertTrue(out.contains("SaveStats(totalSaves=2, oldestSaveAge=0, newestSaveAge=0, isAutoSaveRunning=true)"), out);
        // Alice's save dates from her join, so it still shows (10, 64, 10) while her current place
        // is (12, 65, 13).
        assertTrue(out.contains("Current: Alice at (12, 65, 13) in minecraft:overworld"), out);
        assertTrue(out.contains("Last Save: 0s ago at (10, 64, 10) in minecraft:overworld [20/20 HP]"), out);
        // Alice's 20 HP and Bob's 16 HP after hurt 4 average to 18.
        assertTrue(out.contains("Average Health: 18/20"), out);
        assertTrue(out.contains("Players with Saved Data: 2"), out);
    }

    @Test
    @Order(2)
    void managingCommands() {
        // restore puts Alice back on her join save, so her z goes from 13 to 10. forcesave then
        // re-saves both players, so Bob's save picks up his move to (1, 1, 1). That move names no
        // world, and the launcher defaults it to the overworld.
        String out = Host.run("playersave Alice", "restore Alice", "move Bob 1 1 1", "forcesave", "playersave Bob");
        assertTrue(out.contains("Alice at (10, 64, 10) in minecraft:overworld [20/20 HP, 20 food] (saved 0s ago)"), out);
        assertTrue(out.contains("Attempted to restore player Alice"), out);
        assertEquals(10.0, Host.player("Alice").method_23321());
        assertTrue(out.contains("Force saved positions for 2 players"), out);
        assertTrue(out.contains("Bob at (1, 1, 1) in minecraft:overworld [16/20 HP, 20 food]"), out);

        // After clearsave Bob, each report must show his missing save and restore must refuse him.
        out = Host.run("clearsave Bob", "playersave Bob", "detailedinfo Bob", "playerpositions", "restore Bob", "playerstats");
        assertTrue(out.contains("Cleared saved data for Bob"), out);
        assertTrue(out.contains("No saved data found for Bob"), out);
        assertTrue(out.contains("Last Save: No saved data"), out);
        assertTrue(out.contains("Last save: No saved data"), out);
        assertTrue(out.contains("No saved data found for player Bob"), out);
        // Only Alice's save is left.
        assertTrue(out.contains("Players with Saved Data: 1"), out);
    }

    @Test
    @Order(3)
    void playersWhoAreNotOperatorsCannotManageSaves() {
        // Moves Alice off her save, so a restore run with Bob's source would show in her position.
        Host.run("move Alice 30 60 30");
        var saved = SaveManager.getInstance().getPlayerSavedData(Host.player("Alice").method_5667());
        // In the stub dispatcher a node whose requirement the source fails counts as absent, so
        // each of the three lines must give the unknown-command error.
        String out = Host.run("as Bob restore Alice", "as Bob clearsave Alice", "as Bob forcesave");
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // exact number of error messages.
        assertEquals(3, out.split("\\[error] Unknown or incomplete command", -1).length - 1, out);
        // Alice keeps x 30 and her save stays the very same object, so neither restore nor
        // clearsave nor forcesave took effect.
        assertEquals(30.0, Host.player("Alice").method_23317());
        assertSame(saved, SaveManager.getInstance().getPlayerSavedData(Host.player("Alice").method_5667()));
    }

    @Test
    void unknownPlayerIsNotFound() {
        // The launcher's player lookup throws, and the run loop prints that as one error line.
        assertEquals("[error] No player was found", Host.run("playerinfo Nobody").trim());
    }
}
