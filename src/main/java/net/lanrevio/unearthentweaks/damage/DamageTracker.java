/*
 * Keeps damage statistics as saved data in three maps: one global PlayerDamageData per attacker, a
 * per-observer session map holding that observer's own copy of each attacker's data, and a
 * per-player meter visibility flag. recordDamage writes to the global record and to the session of
 * every listed server player. tick calls updateHighestDps on every stored record. m_7176_ writes
 * all three maps into one tag and load rebuilds them from it. All instance methods except the
 * constructor are synchronized on the tracker.
 */
package net.lanrevio.unearthentweaks.damage;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.saveddata.SavedData;

public class DamageTracker extends SavedData {

    private static final String DATA_NAME = "unearthentweaks_damage_tracker";

    /**
     * A player with no entry counts as visible, because isMeterVisible defaults to true.
     */
    private final Map<UUID, Boolean> meterVisibility = new LinkedHashMap<>();
    private final Map<UUID, PlayerDamageData> players = new LinkedHashMap<>();
    /**
     * The outer key is the observer and the inner key is the attacker. Inner records are separate
     * objects from those in players, so clearing one session leaves global totals and other
     * sessions alone.
     */
    private final Map<UUID, Map<UUID, PlayerDamageData>> sessions = new LinkedHashMap<>();

    /**
     * Private, so instances are created only through get, via the constructor reference, and
     * through load.
     */
    private DamageTracker() {}

    public static DamageTracker get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                DamageTracker::load,
                DamageTracker::new,
                DATA_NAME
        );
    }

    public static void remove(MinecraftServer server) { }

    public synchronized boolean isMeterVisible(UUID playerId) {
        return meterVisibility.getOrDefault(playerId,
                true);
    }

    /**
     * Reads the current value through isMeterVisible. The first toggle for an unknown player
     * therefore stores false and returns false.
     */
    public synchronized boolean toggleMeter(UUID playerId) {
        boolean newValue = !isMeterVisible(playerId);

        meterVisibility.put(playerId, newValue);
        m_77762_();

        return newValue;
    }

    /**
     * Calling this again keeps an existing session and an existing visibility flag instead of
     * resetting them.
     */
    public synchronized void addObserver(UUID observerId) {
        sessions.computeIfAbsent(observerId, ignored -> new LinkedHashMap<>());
        meterVisibility.putIfAbsent(observerId, true);
        m_77762_();
    }

    /**
     * Drops only the session. The visibility flag and global records remain.
     */
    public synchronized void removeObserver(UUID observerId) {
        sessions.remove(observerId);
        m_77762_();
    }

    /**
     * Uses put rather than clear, so it also creates an empty session for an observer who had
     * none.
     */
    public synchronized void resetSession(UUID observerId) {
        sessions.put(observerId, new LinkedHashMap<>());
        m_77762_();
    }

    /**
     * Visits the global records and every session copy, so the work grows with observers times
     * attackers.
     */
    public synchronized void tick(long tick) {
        for (PlayerDamageData data : players.values()) {
            data.updateHighestDps(tick);
        }

        for (Map<UUID, PlayerDamageData> session : sessions.values()) {
            for (PlayerDamageData data : session.values()) {
                data.updateHighestDps(tick);
            }
        }
    }

    public synchronized void recordDamage(ServerPlayer attacker,
                                          LivingEntity target,
                                          DamageSource source,
                                          float damage) {
        // Zero and negative amounts return before any map is touched, so they never create
        // records.
        if (damage <= 0.0F) {
            return;
        }

        UUID attackerId = attacker.m_20148_();
        // The tick is read once and shared by the global update and every session update.
        long tick = attacker.m_284548_().m_7654_().m_129783_().m_46467_();
        String targetId = BuiltInRegistries.f_256780_
                .m_7981_(target.m_6095_()).toString();
        String sourceId = source.m_19385_();

        // The name is captured only when the record is created; later calls reuse the record
        // without updating it.
        PlayerDamageData global = players.computeIfAbsent(
                attackerId,
                ignored -> new PlayerDamageData(attackerId, attacker.m_36316_().getName())
        );

        global.addDamage(damage, tick, targetId, sourceId);

        // Every online player keeps their own session copy of the attacker's damage
        for (ServerPlayer viewer : attacker.m_20194_().m_6846_().m_11314_()) {
            // Listed players without a session get one here. An observer removed by removeObserver
            // therefore starts a fresh session on the next recorded hit.
            Map<UUID, PlayerDamageData> session =
                    sessions.computeIfAbsent(viewer.m_20148_(), id -> new LinkedHashMap<>());

            PlayerDamageData sessionData = session.computeIfAbsent(
                    attackerId,
                    id -> new PlayerDamageData(attackerId, attacker.m_36316_().getName())
            );

            sessionData.addDamage(damage, tick, targetId, sourceId);
        }

        m_77762_();
    }

    /**
     * Returns null both when the observer has no session and when the attacker has no entry in it.
     * A non-null result is the stored record itself, not a copy.
     */
    public synchronized PlayerDamageData getSessionPlayer(UUID observerId, UUID playerId) {
        Map<UUID, PlayerDamageData> session = sessions.get(observerId);
        return session == null ? null : session.get(playerId);
    }

    /**
     * Highest total first. An unknown observer gets an empty list, and the list elements are the
     * stored records themselves.
     */
    public synchronized List<PlayerDamageData> getSessionRankings(UUID observerId) {
        Map<UUID, PlayerDamageData> session = sessions.get(observerId);

        if (session == null) {
            return List.of();
        }

        return session.values().stream()
                .sorted(Comparator.comparingDouble(PlayerDamageData::getTotalDamage).reversed())
                .toList();
    }

    public synchronized Collection<PlayerDamageData> getPlayers() {
        // List.copyOf takes a snapshot, so records added later do not appear, but the records
        // themselves are shared.
        return Collections.unmodifiableCollection(List.copyOf(players.values()));
    }

    public synchronized PlayerDamageData getPlayer(UUID playerId) {
        return players.get(playerId);
    }

    public synchronized List<PlayerDamageData> getRankings() {
        return players.values().stream()
                .sorted(Comparator.comparingDouble(PlayerDamageData::getTotalDamage).reversed())
                .toList();
    }

    /**
     * Clears global records and all sessions but keeps meter visibility flags.
     */
    public synchronized void reset() {
        players.clear();
        sessions.clear();
        m_77762_();
    }

    @Override
    public synchronized CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag visibilityTag = new CompoundTag();
        meterVisibility.forEach((uuid, visible) ->
                visibilityTag.m_128379_(uuid.toString(), visible));
        tag.m_128365_("MeterVisibility", visibilityTag);

        ListTag playersTag = new ListTag();

        for (PlayerDamageData data : players.values()) {
            playersTag.add(data.save());
        }

        tag.m_128365_("Players", playersTag);

        ListTag sessionsTag = new ListTag();

        sessions.forEach((observerId, session) -> {
            CompoundTag sessionCompound = new CompoundTag();
            sessionCompound.m_128362_("Observer", observerId);

            ListTag sessionPlayers = new ListTag();

            for (PlayerDamageData data : session.values()) {
                sessionPlayers.add(data.save());
            }

            sessionCompound.m_128365_("Players", sessionPlayers);
            sessionsTag.add(sessionCompound);
        });

        tag.m_128365_("Sessions", sessionsTag);

        return tag;
    }

    /**
     * Each section is read only when m_128425_ accepts its key and type number, so a tag missing a
     * section loads that part as empty.
     */
    public static DamageTracker load(CompoundTag tag) {
        DamageTracker tracker = new DamageTracker();

        if (tag.m_128425_("MeterVisibility", 10)) {
            CompoundTag visibilityTag = tag.m_128469_("MeterVisibility");

            // Keys that are not valid UUID strings are skipped instead of failing the whole load.
            for (String key : visibilityTag.m_128431_()) {
                try {
                    UUID playerId = UUID.fromString(key);

                    tracker.meterVisibility.put(playerId, visibilityTag.m_128471_(key));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        if (tag.m_128425_("Players", 9)) {
            ListTag playersTag = tag.m_128437_("Players", 10);

            for (int i = 0; i < playersTag.size(); i++) {
                PlayerDamageData data = PlayerDamageData.load(playersTag.m_128728_(i));

                // Records are keyed by their stored player id, so a repeated id keeps the later
                // entry.
                tracker.players.put(data.getPlayerId(), data);
            }
        }

        if (tag.m_128425_("Sessions", 9)) {
            ListTag sessionsTag = tag.m_128437_("Sessions", 10);

            for (int i = 0; i < sessionsTag.size(); i++) {
                CompoundTag sessionCompound = sessionsTag.m_128728_(i);

                // A session compound without Observer is dropped entirely, along with its players.
                if (!sessionCompound.m_128403_("Observer")) {
                    continue;
                }

                UUID observerId = sessionCompound.m_128342_("Observer");
                Map<UUID, PlayerDamageData> session = new LinkedHashMap<>();

                ListTag sessionPlayers = sessionCompound.m_128437_("Players", 10);

                for (int j = 0; j < sessionPlayers.size(); j++) {
                    PlayerDamageData data = PlayerDamageData.load(sessionPlayers.m_128728_(j));

                    session.put(data.getPlayerId(), data);
                }

                tracker.sessions.put(observerId, session);
            }
        }

        return tracker;
    }
}
