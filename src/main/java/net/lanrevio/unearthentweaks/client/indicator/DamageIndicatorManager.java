/*
 * Tracks the live damage indicators for each entity on the client, keyed by an integer entity id.
 * Indicators are added per hit, aged and pruned once per client tick, read during entity
 * rendering, and cleared on logout.
 */
package net.lanrevio.unearthentweaks.client.indicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DamageIndicatorManager {
    /**
     * Plain HashMap with no locking, so every call must happen on the client thread.
     */
    private static final Map<Integer, List<DamageIndicator>> INDICATORS = new HashMap<>();

    public static void addIndicator(int entityId, float damage, boolean vanillaCrit, boolean apothCrit, boolean healing) {
        INDICATORS
            .computeIfAbsent(entityId, id -> new ArrayList<>())
            .add(new DamageIndicator(damage, vanillaCrit, apothCrit, healing));
    }

    public static List<DamageIndicator> getIndicators(int entityId) {
        return INDICATORS.getOrDefault(entityId, Collections.emptyList());
    }

    public static void tick() {
        INDICATORS.values().forEach(list -> {
            list.forEach(DamageIndicator::tick);
            // Ticking before removal means an indicator is dropped in the same tick it reaches its
            // lifetime.
            list.removeIf(DamageIndicator::isExpired);
        });
        
        // Dropping emptied lists stops the map growing with entities that no longer have
        // indicators.
        INDICATORS.values().removeIf(List::isEmpty);
    }

    public static void clear() {
        INDICATORS.clear();
    }
}
