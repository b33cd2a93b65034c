package net.lanrevio.unearthentweaks.event;

import io.redspace.ironsspellbooks.api.events.SpellHealEvent;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Map;

import net.lanrevio.unearthentweaks.config.UnearthenTweaksConfig;
import net.lanrevio.unearthentweaks.damage.DamageTracker;
import net.lanrevio.unearthentweaks.network.ModNetwork;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "unearthentweaks")
public class DamageHandler {

    /**
     * A hit counts as critical if either flag is set. Hits with nothing staged use (false, false).
     */
    public record CriticalData(boolean vanilla, boolean apotheosis) {
        public boolean isCritical() {
            return vanilla || apotheosis;
        }
    }

    // Per-event flag for Apotheosis critical damage
    private static final Map<LivingHurtEvent, Boolean> APOTH_CRITS = new IdentityHashMap<>();

    /**
     * Mark an event as an Apotheosis critical hit.
     */
    public static void markApothCritical(LivingHurtEvent event) {
        // Keyed by the event object itself. collectCritical removes the entry when it handles that
        // same event.
        APOTH_CRITS.put(event, true);
    }

    // Per-hit vanilla crit status, keyed by target, stored as a queue so that
    // several damage events on the same target each take their own result.
    private static final ThreadLocal<Map<LivingEntity, Deque<Boolean>>> VANILLA_CRITS =
            ThreadLocal.withInitial(IdentityHashMap::new);

    // Per-damage vanilla + apoth outcome staged until LivingDamageEvent.
    // Canceled hurt events stage nothing.
    private static final ThreadLocal<Map<LivingEntity, Deque<CriticalData>>> PENDING_CRITS =
            ThreadLocal.withInitial(IdentityHashMap::new);

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        if (!(event.getTarget() instanceof LivingEntity target)) return;
        // Queued in hit order. collectCritical takes from the front, pairing each hurt event with
        // the oldest result for that victim.
        VANILLA_CRITS.get().computeIfAbsent(target, t -> new ArrayDeque<>())
                .addLast(event.isVanillaCritical());
    }

    // A hit runs its crit, hurt and damage events within one call, so whatever is still queued when
    // a tick starts or ends lost its event (a hit in the victim's immunity window, or any hit on the
    // client, fires no hurt) and is dropped, so no later hit takes it and no victim stays referenced.
    @SubscribeEvent
    public static void onTick(TickEvent event) {
        VANILLA_CRITS.remove();
        PENDING_CRITS.remove();
    }

    // LivingDamageEvent does NOT expose crit status directly.
    // LOWEST priority so cancellation by other handlers is already known.
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void collectCritical(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();

        // Remove the flag so it does not linger for this event
        boolean apoth = APOTH_CRITS.remove(event) != null;

        Map<LivingEntity, Deque<Boolean>> vMap = VANILLA_CRITS.get();
        Deque<Boolean> vQ = vMap.get(victim);
        boolean vanilla = vQ != null && !vQ.isEmpty() && vQ.removeFirst();

        // Empty queues and the empty map are dropped so finished victims are not kept referenced.
        if (vQ != null && vQ.isEmpty()) vMap.remove(victim);
        if (vMap.isEmpty()) VANILLA_CRITS.remove();
        // The vanilla result is consumed before this check, so a canceled hit does not pass its
        // crit on to the next hit.
        if (event.isCanceled()) return;
        PENDING_CRITS.get().computeIfAbsent(victim, ignored -> new ArrayDeque<>())
                .addLast(new CriticalData(vanilla, apoth));
    }

    /**
     * Creeper explosion damage multiplier.
     * Scales explosion damage caused by a creeper by a config-set factor.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!event.getSource().m_269533_(DamageTypeTags.f_268415_)) return;
        if (!(event.getSource().m_7639_() instanceof Creeper)) return;
        double mult = UnearthenTweaksConfig.CREEPER_DAMAGE_MULTIPLIER.get();
        // Scales whatever amount earlier handlers left. For example, 10 with a multiplier of 1.5
        // becomes 15.
        event.setAmount((float)(event.getAmount() * mult));
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel)) return;

        // The attacking player gets credit, or the ServerPlayer owner of a tamed animal.
        Entity attacker = event.getSource().m_7639_();
        ServerPlayer sp = null;
        if (attacker instanceof ServerPlayer s) {
            sp = s;
        } else if (attacker instanceof TamableAnimal tame && tame.m_269323_() instanceof ServerPlayer owner) {
            sp = owner;
        }

        LivingEntity victim = event.getEntity();

        // The staged crit is consumed even when no player gets credit, so a later player hit
        // cannot inherit it.
        Map<LivingEntity, Deque<CriticalData>> pendingMap = PENDING_CRITS.get();

        Deque<CriticalData> pendingQ = pendingMap.get(victim);
        CriticalData crit = pendingQ != null && !pendingQ.isEmpty() ? pendingQ.removeFirst() : new CriticalData(false, false);

        if (pendingQ != null && pendingQ.isEmpty()) {
            pendingMap.remove(victim);
        }
        if (pendingMap.isEmpty()) {
            PENDING_CRITS.remove();
        }
        if (sp == null) return;
        float damage = event.getAmount();
        if (damage <= 0) return;

        DamageTracker.get(((ServerLevel) victim.m_9236_()).m_7654_())
                .recordDamage(sp, victim, event.getSource(), damage);

        ModNetwork.sendDamageIndicator(sp, victim, damage, crit);
    }

    @SubscribeEvent
    public static void onSpellHeal(SpellHealEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        LivingEntity healed = event.getTargetEntity();
        if (sp == healed) return;
        if (!(healed.m_9236_() instanceof ServerLevel)) return;

        // Only health actually restored counts. With max 20, health 15 and a heal of 8, the result
        // is 5.
        float missing = healed.m_21233_() - healed.m_21223_();
        float effective = Math.min(event.getHealAmount(), missing);
        if (effective <= 0) return;

        ModNetwork.sendHealingIndicator(sp, healed, effective);
    }
}
