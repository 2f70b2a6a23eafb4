/*
 * Defines and registers a custom food item from a food component and a consumable component. The
 * consumable's consume hook removes the heart-attack effect if the user has it and otherwise
 * applies two other effects. Static fields initialize in textual order, so both components exist
 * before DIAMOND_APPLE is built and registered during class initialization. initialize() then adds
 * the item to an item group.
 */
package org.lanrivex.rezero;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_10124;
import net.minecraft.class_10134;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public class DiamondApple {

    public static final class_10124 DIAMOND_APPLE_CONSUMABLE_COMPONENT = class_10124.method_62850()
            .method_62854(new class_10134() {

                @Override
                public boolean method_62866(class_1937 world, class_1799 stack, class_1309 user) {
                    // Effects change only when world.method_8608() is false, so this logic runs on
                    // one side; the hook returns true in both cases.
                    if (!world.method_8608()) {
                        // Эффект сердечного приступа
                        class_6880<class_1291> heartAttackEffect = EffectRegistry.HEART_ATTACK_ENTRY;
                        
                        // Если игрок уже под этим эффектом, убираем его
                        if (user.method_6059(heartAttackEffect)) {
                            // Removal and the two new effects exclude each other: eating one while
                            // affected only clears the effect, and eating a second one afterwards
                            // gives the two effects, since the entry is then gone.
                            user.method_6016(heartAttackEffect);
                        } else {
                            // Иначе даём регенерацию и поглощение
                            user.method_6092(new class_1293(class_1294.field_5924, 60, 2));
                            user.method_6092(new class_1293(class_1294.field_5898, 60, 2));
                        }
                    }

                    return true;
                }

                @Override
                public class_10134.class_10135<?> method_62864() {
                    // Тип эффекта не зарегистрирован
                    return null;
                }
            })
            .method_62851();

    public static final class_4174 DIAMOND_APPLE_FOOD_COMPONENT =
            new class_4174.class_4175()
                    .method_19238(6)
                    .method_19237(1.5F)
                    .method_19240().method_19242();

    /**
     * Builds a key from the "rezero" namespace and the given name, hands the factory settings that
     * already carry that key, then registers the created item under the same key and returns it,
     * e.g. "diamond_apple" with class_1792::new.
     */
    public static class_1792 register(String name, Function<class_1792.class_1793, class_1792> itemFactory, class_1792.class_1793 settings) {
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rezero", name));
        class_1792 item = itemFactory.apply(settings.method_63686(itemKey));
        class_2378.method_39197(class_7923.field_41178, itemKey, item);
        return item;
    }

    public static void initialize() {
        // The lambda reads DIAMOND_APPLE when the event fires; the field is already set, because
        // calling this static method first runs the class's static initializers, which register
        // the item.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register((itemGroup) -> itemGroup.method_45421(DIAMOND_APPLE));
    }




    // Items
    public static final class_1792 DIAMOND_APPLE = register(
            "diamond_apple",
            class_1792::new,
            new class_1792.class_1793()
                    .method_19265(DIAMOND_APPLE_FOOD_COMPONENT)
                    .method_57349(class_9334.field_53964, DIAMOND_APPLE_CONSUMABLE_COMPONENT)
    );
}
