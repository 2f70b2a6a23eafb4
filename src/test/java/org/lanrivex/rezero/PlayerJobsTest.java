/*
 * Exercises what the mod does to players as they join, die and eat, on one server started for the
 * class. Every player leaves after each test. Joins save the position at once. A death that is
 * stopped rewinds each online player with a save and plays the death sound. Each rewound player
 * gets back health, food, saturation and place, plus effects. Repeated deaths stack the heart
 * attack effect, and the diamond apple removes it.
 */
package org.lanrivex.rezero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1294;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lanrivex.rezero.manager.SaveManager;
import org.lanrivex.rezero.manager.SavedPlayerData;

class PlayerJobsTest {
    @BeforeAll
    static void start() throws Exception {
        Host.start("server");
    }

    @AfterEach
    void leave() {
        Host.leaveAll();
    }

    /**
     * World id and block position as text, in the form the asserts below compare against.
     */
    private static String place(class_3222 player) {
        return player.method_37908().method_27983().method_29177() + " " + player.method_24515();
    }

    @Test
    void joinSavesThePositionAtOnceAndLeaveIsLogged() {
        // x 10.5 keeps its fraction in getX, while z -3.2 floors to block -4, not -3.
        String out = Host.run("join Alice 10.5 64 -3.2 the_end");
        assertTrue(out.contains("Player Alice connected and position saved"), out);
        SavedPlayerData saved = SaveManager.getInstance().getPlayerSavedData(Host.player("Alice").method_5667());
        assertEquals(10.5, saved.getX());
        assertEquals(-4, saved.getBlockZ());
        assertEquals("minecraft:the_end", saved.getWorld());

        out = Host.run("leave Alice");
        assertTrue(out.contains("Player Alice disconnected"), out);
        assertNull(Host.player("Alice"));
    }

    @Test
    void deathRewindsEveryPlayerToTheirSaveAcrossWorlds() {
        // Bob saves at (10, 64, 10) in the overworld and Cleo at (100, 70, -5) in the nether. Both
        // then move to other worlds, and Cleo drops to 15 HP, food 6 and saturation 0. The rewind
        // must undo all of that for her.
        Host.run("join Bob 10 64 10", "join Cleo 100 70 -5 the_nether", "move Bob 50 80 50 the_end", "move Cleo 1 2 3", "hurt Cleo 5");
        Host.player("Cleo").method_7344().method_7580(6);
        Host.player("Cleo").method_7344().method_7581(0f);

        // 25 damage is more than Bob's 20 HP, so this hit would kill him.
        String out = Host.run("hurt Bob 25");

        // Exactly two death sounds, one per online player here.
        assertEquals(2, out.split("\\[sound] rezero:death_sound", -1).length - 1, out);
        // The newline matters: Cleo's message "Bob died! Time is rewinding" also contains "Bob
        // died", while only the launcher's own death line ends right after it.
        assertFalse(out.contains("Bob died\n"), out);
        assertTrue(out.contains("[Cleo] §c💀 Bob died! Time is rewinding"), out);
        assertTrue(out.contains("[Bob action bar] §8[Effect] §4Weakened Heart"), out);
        assertTrue(out.contains("[Cleo] §a✨ Time has turned back!"), out);
        class_3222 bob = Host.player("Bob");
        class_3222 cleo = Host.player("Cleo");
        assertEquals("minecraft:overworld class_2338[x=10, y=64, z=10]", place(bob));
        assertEquals("minecraft:the_nether class_2338[x=100, y=70, z=-5]", place(cleo));
        assertEquals(20f, cleo.method_6032());
        assertEquals(20, cleo.method_7344().method_7586());
        assertEquals(5f, cleo.method_7344().method_7589());
        // Both players, not only the one who died, must carry the same three effects.
        for (class_3222 player : new class_3222[] {bob, cleo}) {
            assertTrue(player.method_6059(class_1294.field_5924));
            assertTrue(player.method_6059(class_1294.field_5898));
            assertTrue(player.method_6059(class_1294.field_5912));
        }
        // Only the player who died gets the heart attack, at amplifier 0 for a first death.
        assertEquals(0, Host.heartAttack("Bob").method_5578());
        assertNull(Host.heartAttack("Cleo"));
    }

    @Test
    void deathGoesAheadOnlyWhenNoOnlinePlayerHasSavedData() {
        // Emil's save is cleared but Dora still has one, so his death is still stopped; he has
        // nothing to rewind to and is left at 1 HP.
        Host.run("join Dora 5 64 5", "join Emil 7 64 7", "clearsave Emil");
        String out = Host.run("hurt Emil 30");
        assertTrue(out.contains("[Emil] §eYou have no saved data for time rewind."), out);
        assertEquals(1f, Host.player("Emil").method_6032());
        assertNull(Host.heartAttack("Emil"));

        // With Dora gone no online player has a save, so the death goes ahead and the launcher
        // respawns Emil at full health at overworld (0, 64, 0).
        Host.run("leave Dora");
        out = Host.run("hurt Emil 30");
        assertTrue(out.contains("[Emil] §eNo saved data available for time rewind. Normal death."), out);
        assertTrue(out.contains("Emil died\n"), out);
        assertEquals(20f, Host.player("Emil").method_6032());
        assertEquals("minecraft:overworld class_2338[x=0, y=64, z=0]", place(Host.player("Emil")));
    }

    @Test
    void heartAttackStacksUpToAmplifierEightAndMaxHealthOne() {
        // Each 25-damage hit is a death. The first gives amplifier 0 for 30000 ticks and max
        // health 16; the second gives amplifier 1 for 60000 ticks and max health 12.
        Host.run("join Finn 0 64 0", "hurt Finn 25");
        assertEquals(30000, Host.heartAttack("Finn").method_5584());
        assertEquals(16f, Host.player("Finn").method_6063());
        assertEquals(16f, Host.player("Finn").method_6032());

        Host.run("hurt Finn 25");
        assertEquals(1, Host.heartAttack("Finn").method_5578());
        assertEquals(60000, Host.heartAttack("Finn").method_5584());
        assertEquals(12f, Host.player("Finn").method_6063());

        // Deaths three to ten, so ten in all: the amplifier must stop at 8, the duration reach
        // 300000 ticks and max health be held at 1.
        for (int death = 3; death <= 10; death++) Host.run("hurt Finn 25");
        assertEquals(8, Host.heartAttack("Finn").method_5578());
        assertEquals(300000, Host.heartAttack("Finn").method_5584());
        assertEquals(1f, Host.player("Finn").method_6063());
        assertEquals(1f, Host.player("Finn").method_6032());
    }

    @Test
    void diamondAppleCuresHeartAttackOrElseHeals() {
        // Gina has no heart attack yet, so the apple must give the two effects checked below;
        // "tab" checks the apple is in the tab the launcher prints as Food and Drink.
        String out = Host.run("join Gina 0 64 0", "eat Gina rezero:diamond_apple", "tab");
        assertTrue(out.contains("Gina ate rezero:diamond_apple"), out);
        assertTrue(out.contains("Food and Drink: rezero:diamond_apple"), out);
        class_3222 gina = Host.player("Gina");
        assertEquals(2, gina.method_6112(class_1294.field_5924).method_5578());
        assertEquals(60, gina.method_6112(class_1294.field_5898).method_5584());

        // One death lowers max health to 16; a second apple must then remove the heart attack and
        // give max health 20 back.
        Host.run("hurt Gina 25");
        assertEquals(16f, gina.method_6063());
        Host.run("eat Gina rezero:diamond_apple");
        assertNull(Host.heartAttack("Gina"));
        assertEquals(20f, gina.method_6063());
    }
}
