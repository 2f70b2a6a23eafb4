/*
 * Checks that the resource files under /assets/rezero cover what the registered item, effect and
 * sound need. Every path is built from the registry ids, so renaming an id without its files fails
 * here. The chain runs from the lang keys to the item definition, then its model, that model's
 * layer0 texture and the effect icon. It ends with the sounds.json entry, whose first file must be
 * a rezero .ogg.
 */
package org.lanrivex.rezero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class AssetsTest {
    /**
     * Fails the test instead of returning null when the resource is absent, so a bare asset call
     * below is itself an existence check.
     */
    private static InputStream asset(String path) {
        InputStream in = AssetsTest.class.getResourceAsStream("/assets/rezero/" + path);
        assertNotNull(in, "missing asset " + path);
        return in;
    }

    private static JsonObject json(String path) {
        return JsonParser.parseReader(new InputStreamReader(asset(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void everythingRegisteredHasItsNameModelAndSound() {
        class_2960 item = class_7923.field_41178.getId(DiamondApple.DIAMOND_APPLE);
        class_2960 effect = EffectRegistry.INSTANCE.getHEART_ATTACK_ID();
        class_2960 sound = SoundRegistry.INSTANCE.getDEATH_SOUND_ID();
        JsonObject lang = json("lang/en_us.json");

        assertNotNull(lang.get("item.rezero." + item.path()));
        assertNotNull(lang.get("effect.rezero." + effect.path()));
        // Only each id's path is used, and asset() always prefixes /assets/rezero/, so a model or
        // texture id in another namespace would still be looked for in this mod's folder.
        String model = json("items/" + item.path() + ".json").getAsJsonObject("model").get("model").getAsString();
        String texture = json("models/" + class_2960.parse(model).path() + ".json").getAsJsonObject("textures").get("layer0").getAsString();
        asset("textures/" + class_2960.parse(texture).path() + ".png");
        asset("textures/mob_effect/" + effect.path() + ".png");
        // Only the first entry of the event's sounds array is checked, and its namespace must be
        // rezero because the .ogg is then read from this mod's folder.
        String file = json("sounds.json").getAsJsonObject(sound.path()).getAsJsonArray("sounds").get(0).getAsString();
        assertEquals("rezero", class_2960.parse(file).namespace());
        asset("sounds/" + class_2960.parse(file).path() + ".ogg");
    }
}
