// Stand-in for Minecraft 1.20.1's Player, so the mod can build and run here.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.CriticalHitEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level, profile.getId());
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    /** A melee hit: CriticalHitEvent, then the hurt, 1.5 times stronger for a vanilla crit. */
    public boolean attack(LivingEntity target, boolean vanillaCritical) {
        CriticalHitEvent crit = new CriticalHitEvent(this, target, 1.5F, vanillaCritical);
        MinecraftForge.EVENT_BUS.post(crit);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (vanillaCritical ? crit.getDamageModifier() : 1.0F);
        return target.hurt(DamageTypes.source(DamageTypes.PLAYER_ATTACK, this, this), damage);
    }
}
