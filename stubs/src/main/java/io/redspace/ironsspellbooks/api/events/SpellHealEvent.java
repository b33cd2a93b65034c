// Stand-in for Iron's Spellbooks' SpellHealEvent, so the mod can build and run here.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Posted by a heal spell before the target is healed; the entity is the caster. */
public class SpellHealEvent extends LivingEvent {
    private final LivingEntity targetEntity;
    private final float healAmount;

    public SpellHealEvent(LivingEntity castingEntity, LivingEntity targetEntity, float healAmount) {
        super(castingEntity);
        this.targetEntity = targetEntity;
        this.healAmount = healAmount;
    }

    public LivingEntity getTargetEntity() {
        return targetEntity;
    }

    public float getHealAmount() {
        return healAmount;
    }
}
