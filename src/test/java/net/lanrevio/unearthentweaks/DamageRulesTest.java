/*
 * Tests the server-side damage rules. It covers how per-player data records hits and computes
 * windowed and average damage per second, and which online observers get a copy of each hit. It
 * also checks how saved tracker NBT is loaded, how vanilla crit results pair with the hurts they
 * belong to, which hits earn credit, and how the meter packet travels and rejects bad counts.
 * Every test needing a server starts a new one on its own temp world through Game.
 */
package net.lanrevio.unearthentweaks;

import static net.lanrevio.unearthentweaks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.lanrevio.unearthentweaks.client.ClientDamageMeterData;
import net.lanrevio.unearthentweaks.client.indicator.DamageIndicatorManager;
import net.lanrevio.unearthentweaks.damage.DamageMeterEntry;
import net.lanrevio.unearthentweaks.damage.DamageTracker;
import net.lanrevio.unearthentweaks.damage.PlayerDamageData;
import net.lanrevio.unearthentweaks.network.DamageMeterPacket;
import net.lanrevio.unearthentweaks.network.ModNetwork;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of tracking, crediting and sending damage. */
class DamageRulesTest {
    @TempDir
    Path world;

    private static PlayerDamageData hits(float... damageThenTick) {
        PlayerDamageData data = new PlayerDamageData(UUID.randomUUID(), "P");
        // The arguments come as damage-then-tick pairs, each recorded against the same target and
        // source names.
        for (int i = 0; i < damageThenTick.length; i += 2) data.addDamage(damageThenTick[i], (long) damageThenTick[i + 1], "t", "s");
        return data;
    }

    @Test
    void dpsWindowExcludesItsLowerBoundAndLaterTicks() {
        // Hits are 10 at tick 100 and 20 at tick 120, and getDps(now, window) counts hits after
        // now - window up to now. At 120 over 20 ticks only the 120 hit counts. At 119 only the
        // 100 hit counts. A window of 0 holds nothing.
        PlayerDamageData data = hits(10, 100, 20, 120);
        assertEquals(20, data.getDps(120, 20));
        assertEquals(10, data.getDps(119, 20));
        assertEquals(0, data.getDps(120, 0));
    }

    @Test
    void averageDpsCountsOneTickAtAndBeforeTheFirstHit() {
        assertEquals(0, hits().getAverageDps(50));
        PlayerDamageData data = hits(5, 100);
        // There is one hit of 5 at tick 100. At tick 100, and at 90 before it, the elapsed time
        // counts as one tick (1/20 s), so 5 / 0.05 = 100. At tick 200 it is 100 ticks (5 s),
        // giving 1.
        assertEquals(100, data.getAverageDps(100));
        assertEquals(100, data.getAverageDps(90));
        assertEquals(1, data.getAverageDps(200));
    }

    @Test
    void zeroOrNegativeDamageRecordsNothingAndStartsNoClock() {
        // Damage of 0 and -3 leaves no trace, so the later hit of 5 at tick 100 averages as if it
        // were the first, giving 100.
        PlayerDamageData data = hits(0, 10, -3, 20);
        assertEquals(0, data.getTotalDamage());
        assertEquals(List.of(), data.getDamageHistory());
        assertEquals(Map.of(), data.getDamageByTarget());
        assertEquals(Map.of(), data.getDamageBySource());
        data.addDamage(5, 100, "t", "s");
        assertEquals(100, data.getAverageDps(100));
    }

    @Test
    void sessionCopiesGoOnlyToPlayersOnlineAtTheHit() {
        MinecraftServer server = server(world);
        ServerPlayer bo = server.join("OnBo", 0);
        // Stopping and reopening the world brings back Bo's saved session while Bo stays offline.
        server.stop();
        server = server(world);
        // Bo's saved session is back, but Bo is offline.
        ServerPlayer al = server.join("OnAl", 0);
        LivingEntity zombie = zombie(server);
        // Al hits once alone and again after Ca joins. Al's own copy holds both hits (2), Ca's
        // copy holds only the second (1), and offline Bo gets no copy.
        al.attack(zombie, false);
        ServerPlayer ca = server.join("OnCa", 0);
        al.attack(zombie, false);
        DamageTracker tracker = tracker(server);
        assertEquals(2, tracker.getSessionPlayer(al.m_20148_(), al.m_20148_()).getTotalDamage());
        assertEquals(1, tracker.getSessionPlayer(ca.m_20148_(), al.m_20148_()).getTotalDamage());
        assertNull(tracker.getSessionPlayer(bo.m_20148_(), al.m_20148_()));
    }

    @Test
    void loadSkipsBadUuidAndObserverlessSession() {
        UUID id = UUID.randomUUID();
        // The visibility map holds one key that is not a UUID and one real key. The session list
        // holds one session without an Observer and one observed by id. Loading keeps only the
        // real key and the observed session, whose single player still totals 7.
        CompoundTag visibility = new CompoundTag();
        visibility.m_128379_("not-a-uuid", false);
        visibility.m_128379_(id.toString(), false);
        ListTag players = new ListTag();
        players.add(hits(7, 0).save());
        CompoundTag orphan = new CompoundTag();
        orphan.m_128365_("Players", players);
        CompoundTag session = new CompoundTag();
        session.m_128362_("Observer", id);
        session.m_128365_("Players", players);
        ListTag sessions = new ListTag();
        sessions.add(orphan);
        sessions.add(session);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("MeterVisibility", visibility);
        tag.m_128365_("Sessions", sessions);

        DamageTracker tracker = DamageTracker.load(tag);
        assertFalse(tracker.isMeterVisible(id));
        // Saving back out shows exactly what loading kept.
        CompoundTag saved = tracker.m_7176_(new CompoundTag());
        assertEquals(Set.of(id.toString()), saved.m_128469_("MeterVisibility").m_128431_());
        assertEquals(1, saved.m_128437_("Sessions", 10).size());
        assertEquals(7, tracker.getSessionRankings(id).get(0).getTotalDamage());
    }

    @Test
    void critsWithoutTheirHurtAreNotPassedOn() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "CancelAl");
        LivingEntity zombie = zombie(server);
        // A crit result whose hurt event is canceled must not stay queued for the next hit. The
        // later plain attack therefore shows a single non-crit number.
        post(new CriticalHitEvent(al, zombie, 1.5f, true));
        LivingHurtEvent canceled = new LivingHurtEvent(zombie, DamageTypes.source(DamageTypes.PLAYER_ATTACK, al, al), 9);
        canceled.setCanceled(true);
        post(canceled);
        al.attack(zombie, false);
        assertEquals(1, DamageIndicatorManager.getIndicators(zombie.m_19879_()).size());
        assertFalse(DamageIndicatorManager.getIndicators(zombie.m_19879_()).get(0).isVanillaCrit());
        // A crit in the victim's immunity window: the hurt returns before LivingHurtEvent.
        post(new CriticalHitEvent(al, zombie, 1.5f, true));
        // This tick and attack check that the crit posted above does not attach to the indicator
        // of the following hit either.
        server.tick();
        al.attack(zombie, false);
        assertFalse(DamageIndicatorManager.getIndicators(zombie.m_19879_()).get(1).isVanillaCrit());
    }

    @Test
    void hitsPairWithTheirOwnCritsInOrder() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "OrderAl");
        LivingEntity zombie = zombie(server);
        DamageSource source = DamageTypes.source(DamageTypes.PLAYER_ATTACK, al, al);
        // Two crit results queued before their hurts...
        post(new CriticalHitEvent(al, zombie, 1.5f, true));
        post(new CriticalHitEvent(al, zombie, 1.5f, false));
        zombie.hurt(source, 1);
        zombie.hurt(source, 2);
        // ...and two hurts staged before their damage events.
        post(new CriticalHitEvent(al, zombie, 1.5f, false));
        post(new LivingHurtEvent(zombie, source, 3));
        post(new CriticalHitEvent(al, zombie, 1.5f, true));
        post(new LivingHurtEvent(zombie, source, 4));
        // Both damage events arrive after both hurts. Each number still keeps the crit result
        // posted before its own hurt, giving true, false, false, true in order.
        post(new LivingDamageEvent(zombie, source, 3));
        post(new LivingDamageEvent(zombie, source, 4));
        assertEquals(List.of("1.0 true", "2.0 false", "3.0 false", "4.0 true"), DamageIndicatorManager
                .getIndicators(zombie.m_19879_()).stream().map(i -> i.getDamage() + " " + i.isVanillaCrit()).toList());
    }

    @Test
    void mobHitsGetNoCreditButTakeTheirCrit() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "MobAl");
        LivingEntity zombie = zombie(server);
        LivingEntity other = zombie(server);
        // The crit is posted for Al, but the other zombie's hit comes first and takes it, so Al's
        // hit shows no crit.
        post(new CriticalHitEvent(al, zombie, 1.5f, true));
        other.attack(zombie);
        al.attack(zombie, false);
        assertFalse(DamageIndicatorManager.getIndicators(zombie.m_19879_()).get(0).isVanillaCrit());
        TamableAnimal stray = new TamableAnimal(EntityType.WOLF, server.m_129783_());
        // A wolf tamed by a mob credits no player, so Al is the only one ranked.
        stray.tame(other);
        stray.attack(zombie);
        assertEquals(1, tracker(server).getRankings().size());
    }

    @Test
    void meterPacketRoundTripsOverTheChannel() {
        ServerPlayer al = client(server(world), "PackAl");
        // A non-ASCII name and fractional values exercise the string and float encoding. The
        // visible flag of false must come through as well.
        List<DamageMeterEntry> rows = List.of(new DamageMeterEntry("PackAl", 12.5f, 3.25f), new DamageMeterEntry("Bé", 1, 0));
        ModNetwork.sendDamageMeter(al, rows, false);
        assertEquals(rows, ClientDamageMeterData.getPlayers());
        assertFalse(ClientDamageMeterData.isVisible());
    }

    @Test
    void meterPacketRefusesCountAboveFive() {
        // Counts of 6 and -1 are both refused once the count itself has been read, which leaves
        // the reader index at the writer index.
        for (int count : new int[] {6, -1}) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            buf.m_130130_(count);
            int end = buf.writerIndex();
            assertThrows(IllegalArgumentException.class, () -> DamageMeterPacket.decode(buf));
            assertEquals(end, buf.readerIndex());
        }
    }
}
