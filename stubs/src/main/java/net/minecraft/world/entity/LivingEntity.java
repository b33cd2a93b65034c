// Stand-in for Minecraft 1.20.1's LivingEntity, so the mod can build and run here.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, Double> attributes = new HashMap<>();
    private float health;

    public LivingEntity(EntityType<?> type, Level level) {
        this(type, level, UUID.randomUUID());
    }

    protected LivingEntity(EntityType<?> type, Level level, UUID uuid) {
        super(type, level, uuid);
        health = m_21233_();
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getOrDefault(attribute, attribute.defaultValue());
    }

    public void setAttribute(Attribute attribute, double value) {
        attributes.put(attribute, value);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    /**
     * Forge fires LivingHealEvent first, and vanilla heals only an entity with health above zero;
     * here the amount is added directly.
     */
    public void heal(float amount) {
        setHealth(health + amount);
    }

    /** As Forge runs a hit: LivingHurtEvent (cancelable, amount settable), LivingDamageEvent, then health goes down. */
    public boolean hurt(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        // There is no LivingAttackEvent, invulnerability time, armor or absorption here; Forge
        // applies armor between these two events.
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        setHealth(health - damage.getAmount());
        return true;
    }

    /** A mob's melee hit for its attack damage. */
    public boolean attack(LivingEntity target) {
        return target.hurt(DamageTypes.source(DamageTypes.MOB_ATTACK, this, this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
