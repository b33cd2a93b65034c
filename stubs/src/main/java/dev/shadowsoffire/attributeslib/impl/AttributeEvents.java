// Stand-in for AttributesLib's AttributeEvents, so the mod can build and run here.
package dev.shadowsoffire.attributeslib.impl;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.Random;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AttributeEvents {
    private static final Random RANDOM = new Random();

    /**
     * Rolls the living attacker's crit chance: the factor is its crit damage on a crit and 1.0
     * otherwise, and the amount is multiplied by it on every such hit.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void apothCriticalStrike(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        float factor = 1.0F;
        if (RANDOM.nextDouble() < attacker.getAttributeValue(ALObjects.Attributes.CRIT_CHANCE)) {
            factor = (float) attacker.getAttributeValue(ALObjects.Attributes.CRIT_DAMAGE);
        }
        event.setAmount(event.getAmount() * factor);
    }
}
