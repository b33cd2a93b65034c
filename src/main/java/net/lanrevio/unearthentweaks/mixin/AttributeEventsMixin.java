package net.lanrevio.unearthentweaks.mixin;

import dev.shadowsoffire.attributeslib.impl.AttributeEvents;

import net.lanrevio.unearthentweaks.event.DamageHandler;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AttributeEvents.class, remap = false)
public class AttributeEventsMixin {

    /**
     * AttributesLib raises the damage only once its crit roll succeeded, so reaching that call
     * means this hurt event is an Apotheosis crit.
     */
    @Inject(method = "apothCriticalStrike", at = @At(value = "INVOKE",
            target = "Lnet/minecraftforge/event/entity/living/LivingHurtEvent;setAmount(F)V"))
    private static void markCritical(LivingHurtEvent event, CallbackInfo ci) {
        DamageHandler.markApothCritical(event);
    }
}
