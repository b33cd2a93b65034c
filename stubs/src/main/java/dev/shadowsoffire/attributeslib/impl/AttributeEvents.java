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

    /** Rolls the attacker's crit chance; a crit multiplies the damage by the attacker's crit damage. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void apothCriticalStrike(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (RANDOM.nextDouble() >= attacker.getAttributeValue(ALObjects.Attributes.CRIT_CHANCE)) return;
        event.setAmount(event.getAmount() * (float) attacker.getAttributeValue(ALObjects.Attributes.CRIT_DAMAGE));
    }
}
