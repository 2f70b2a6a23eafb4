/*
 * Checks how a saved world name becomes a world registry key. A namespaced name keeps its
 * namespace, and a bare name such as "the_end" gets minecraft.
 */
package org.lanrivex.rezero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;
import org.lanrivex.rezero.manager.SavedPlayerData;

class SavedPlayerDataTest {
    /**
     * The key depends only on the world argument; every other constructor value is fixed.
     */
    private static class_5321<?> worldKey(String world) {
        return new SavedPlayerData(UUID.randomUUID(), "Alice", 0, 0, 0, 0, 0, 0, world, 20f, 20f, 20, 5f, 0L).getWorldRegistryKey();
    }

    @Test
    void worldKeyIsParsedFromTheSavedWorldName() {
        assertEquals(class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_nether")), worldKey("minecraft:the_nether"));
        assertEquals(class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("custom", "moon")), worldKey("custom:moon"));
        assertEquals(class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_end")), worldKey("the_end"));
    }
}
