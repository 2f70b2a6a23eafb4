// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, attributes, effects and place.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 {
    private final class_2561 name;
    private final UUID uuid;
    protected class_3218 world;
    private double x;
    private double y;
    private double z;
    private float health;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_6880<class_1320>, Map<class_2960, Double>> modifiers = new ConcurrentHashMap<>();

    public class_1309(String name, class_3218 world, double x, double y, double z) {
        this.name = class_2561.method_43470(name);
        // Derives the UUID from the name, while Minecraft gives each entity a random one and a
        // player its profile's.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = world;
        method_5814(x, y, z);
        this.health = method_6063();
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0f, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_45325(class_5134.field_23716);
    }

    /** The attribute's default plus its ADD_VALUE modifiers, within its bounds. */
    public double method_45325(class_6880<class_1320> attribute) {
        double value = attribute.value().fallback();
        for (double amount : modifiers.getOrDefault(attribute, Map.of()).values()) value += amount;
        return Math.max(attribute.value().min(), Math.min(value, attribute.value().max()));
    }

    public boolean method_6092(class_1293 instance) {
        return method_26082(instance, null);
    }

    /** Stores the instance, sets the modifiers its effect declares to amount x (amplifier + 1), then applies it. */
    public boolean method_26082(class_1293 instance, class_1309 source) {
        // Replaces any current instance and always returns true, while Minecraft can merge with a
        // stronger or longer one, or refuse the effect.
        effects.put(instance.effect(), instance);
        instance.effect().value().modifiers.forEach((attribute, modifier) -> modifiers
                .computeIfAbsent(attribute, key -> new ConcurrentHashMap<>())
                .put(modifier.id(), modifier.amount() * (instance.method_5578() + 1)));
        instance.effect().value().method_52520(this, instance.method_5578());
        return true;
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        if (effects.remove(effect) == null) return false;
        effect.value().modifiers.forEach((attribute, modifier) -> modifiers.getOrDefault(attribute, new ConcurrentHashMap<>()).remove(modifier.id()));
        return true;
    }

    public Collection<class_1293> effects() {
        return effects.values();
    }

    /** Lowers health; at 0 the death goes ahead only when every ALLOW_DEATH listener agrees. True on a death. */
    public boolean damage(class_1282 source, float amount) {
        // Takes the full amount with no armor or invulnerability and returns true only on a death,
        // while Minecraft's returns whether damage landed.
        method_6033(health - amount);
        return health <= 0f && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount);
    }

    /** After a death: back at the spawn with full health and no effects. */
    public void respawn(class_3218 world, double x, double y, double z) {
        effects.clear();
        modifiers.clear();
        this.world = world;
        method_5814(x, y, z);
        health = method_6063();
    }

    public class_2561 method_5477() {
        return name;
    }

    public class_2561 method_5476() {
        return name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * Ignores the particle flag and always moves, unlike Minecraft, which can refuse when it finds
     * no clear spot.
     */
    public void method_6082(double x, double y, double z, boolean showParticles) {
        method_5814(x, y, z);
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
