package net.lanrevio.unearthentweaks.mixin;

import dev.shadowsoffire.attributeslib.impl.AttributeEvents;

import net.lanrevio.unearthentweaks.event.DamageHandler;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AttributeEvents.class, remap = false)
public class AttributeEventsMixin {

    /**
     * AttributesLib multiplies the damage of every hit by a living attacker, by 1.0 when its crit
     * roll fails. Only a call that raises the amount is an Apotheosis crit, so only that one marks
     * the hurt event; the amount is set as AttributesLib asked either way.
     */
    @Redirect(method = "apothCriticalStrike", at = @At(value = "INVOKE",
            target = "Lnet/minecraftforge/event/entity/living/LivingHurtEvent;setAmount(F)V"))
    private void markCritical(LivingHurtEvent event, float amount) {
        if (amount > event.getAmount()) DamageHandler.markApothCritical(event);
        event.setAmount(amount);
    }
}
