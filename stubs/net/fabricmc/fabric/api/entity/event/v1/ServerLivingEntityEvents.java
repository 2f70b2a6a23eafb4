// Stand-in for Fabric API's ServerLivingEntityEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    /** The death goes ahead only when every listener returns true. */
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(listeners -> (entity, damageSource, damageAmount) ->
            listeners.stream().allMatch(listener -> listener.allowDeath(entity, damageSource, damageAmount)));

    @FunctionalInterface
    public interface AllowDeath {
        boolean allowDeath(class_1309 entity, class_1282 damageSource, float damageAmount);
    }
}
