// Stand-in for Minecraft 1.20.1's Creeper, so the mod can build and run here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends LivingEntity {
    public Creeper(Level level) {
        super(EntityType.CREEPER, level);
    }

    /** The explosion's hit on one entity, caused by this creeper. */
    public boolean explode(LivingEntity victim, float damage) {
        return victim.hurt(DamageTypes.source(DamageTypes.EXPLOSION, this, this), damage);
    }
}
