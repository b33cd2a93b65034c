/*
 * Accumulates the damage one player deals: each positive hit is appended to a tick-stamped history
 * and added to a running total and to per-target and per-source totals. DPS figures are worked out
 * on demand from that state, either over trailing tick windows or from the first recorded hit
 * until now, at 20 ticks per second. The peak one-second DPS changes only when updateHighestDps is
 * called, and save and load carry all of this state through a CompoundTag.
 */
package net.lanrevio.unearthentweaks.damage;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class PlayerDamageData {
    private final UUID playerId;
    private final String playerName;

    /**
     * Record helper class for damage history entry
     */
    public record DamageEntry(long tick, float damage) {}

    /**
     * -1 marks that no damage has been recorded yet; getAverageDps returns 0 in that state, and
     * reset restores it.
     */
    private long firstDamageTick = -1;
    private final Deque<DamageEntry> damageHistory = new ArrayDeque<>();
    private float totalDamage;
    private float highestDps;

    /**
     * LinkedHashMap keeps keys in the order each target type was first hit, which is also the
     * order save writes them.
     */
    private final Map<String, Float> damageByTarget = new LinkedHashMap<>();
    private final Map<String, Float> damageBySource = new LinkedHashMap<>();

    public PlayerDamageData(UUID playerId, String playerName) {
        this.playerId = playerId;
        this.playerName = playerName;
    }

    // Add damage to the tracker
    public void addDamage(float damage, long tick, String targetType, String damageSource) {
        // Zero or negative amounts are ignored entirely, so they neither start the average clock
        // nor reach the history or totals.
        if (damage <= 0) {
            return;
        }
        if (firstDamageTick < 0) {
            firstDamageTick = tick;
        }
        damageHistory.addLast(new DamageEntry(tick, damage));
        totalDamage += damage;
        // merge inserts the amount for a new key and otherwise adds it to the existing sum, so
        // hits of 4 and 6 on one target give 10.
        damageByTarget.merge(targetType, damage, Float::sum);
        damageBySource.merge(damageSource, damage, Float::sum);
    }

    public float getAverageDps(long currentTick) {
        if (firstDamageTick < 0) {
            return 0;
        }

        long elapsedTicks = currentTick - firstDamageTick;

        // Damage landing in the first-hit tick itself counts as one tick, a twentieth of a second,
        // so 30 damage gives 600.
        if (elapsedTicks <= 0) {
            return totalDamage * 20;
        }

        // Example: 30 total damage, first hit at tick 100, now tick 160; 60 ticks is 3 seconds,
        // giving 10 DPS.
        return totalDamage / (elapsedTicks / 20.0f);
    }

    public Map<String, Float> getDamageByTarget() {
        // The returned view cannot be modified but still reflects later additions to the live map.
        return Collections.unmodifiableMap(damageByTarget);
    }

    public Map<String, Float> getDamageBySource() {
        return Collections.unmodifiableMap(damageBySource);
    }

    public float getDps(long currentTick, int windowTicks) {
        if (windowTicks <= 0) {
            return 0;
        }
        long oldestTick = currentTick - windowTicks;
        float damage = 0;
        for (DamageEntry entry : damageHistory) {
            // The window is open at its old end and closed at the current tick: at tick 200 with a
            // 20-tick window, hits at ticks 181 to 200 count, while tick 180 and any entry after
            // currentTick do not.
            if (entry.tick() > oldestTick && entry.tick() <= currentTick) {
                damage += entry.damage();
            }
        }
        // The summed damage is divided by the window length in seconds, so 15 damage in a 100-tick
        // window gives 3 DPS.
        return damage / (windowTicks / 20.0f);
    }

    public void updateHighestDps(long currentTick) {
        float dps = getDps(currentTick, 20);
        // The stored peak only rises, so it holds the highest one-second rate seen at the ticks
        // this was called for, until reset.
        highestDps = Math.max(highestDps, dps);
    }

    /**
     * Helper methods for common time windows
     */
    public float getDps1s(long currentTick) {
        return getDps(currentTick, 20);
    }

    public float getDps5s(long currentTick) {
        return getDps(currentTick, 100);
    }

    public float getDps10s(long currentTick) {
        return getDps(currentTick, 200);
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public float getTotalDamage() {
        return totalDamage;
    }

    public float getHighestDps() {
        return highestDps;
    }

    public List<DamageEntry> getDamageHistory() {
        // Returns a snapshot that cannot be modified; later hits do not appear in it.
        return List.copyOf(damageHistory);
    }

    public void reset() {
        damageHistory.clear();
        damageByTarget.clear();
        damageBySource.clear();
        totalDamage = 0;
        highestDps = 0;
        firstDamageTick = -1;
    }

    /**
     * Serialization methods
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("PlayerId", playerId);
        tag.m_128359_("PlayerName", playerName);
        tag.m_128356_("FirstDamageTick", firstDamageTick);
        tag.m_128350_("TotalDamage", totalDamage);
        tag.m_128350_("HighestDps", highestDps);

        ListTag historyTag = new ListTag();
        for (DamageEntry entry : damageHistory) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128356_("Tick", entry.tick());
            entryTag.m_128350_("Damage", entry.damage());
            historyTag.add(entryTag);
        }
        tag.m_128365_("DamageHistory", historyTag);

        CompoundTag targetsTag = new CompoundTag();
        damageByTarget.forEach(targetsTag::m_128350_);
        tag.m_128365_("DamageByTarget", targetsTag);

        CompoundTag sourcesTag = new CompoundTag();
        damageBySource.forEach(sourcesTag::m_128350_);
        tag.m_128365_("DamageBySource", sourcesTag);

        return tag;
    }

    public static PlayerDamageData load(CompoundTag tag) {
        UUID playerId = tag.m_128342_("PlayerId");
        String playerName = tag.m_128461_("PlayerName");
        PlayerDamageData data = new PlayerDamageData(playerId, playerName);

        // load sets the private fields directly instead of going through addDamage, so the totals
        // come back as saved rather than being recomputed from the history.
        data.firstDamageTick = tag.m_128454_("FirstDamageTick");
        data.totalDamage = tag.m_128457_("TotalDamage");
        data.highestDps = tag.m_128457_("HighestDps");

        if (tag.m_128425_("DamageHistory", 9)) {
            ListTag historyTag = tag.m_128437_("DamageHistory", 10);
            for (int i = 0; i < historyTag.size(); ++i) {
                CompoundTag entryTag = historyTag.m_128728_(i);
                data.damageHistory.addLast(new DamageEntry(entryTag.m_128454_("Tick"), entryTag.m_128457_("Damage")));
            }
        }

        if (tag.m_128425_("DamageByTarget", 10)) {
            CompoundTag targetsTag = tag.m_128469_("DamageByTarget");
            for (String key : targetsTag.m_128431_()) {
                data.damageByTarget.put(key, targetsTag.m_128457_(key));
            }
        }

        if (tag.m_128425_("DamageBySource", 10)) {
            CompoundTag sourcesTag = tag.m_128469_("DamageBySource");
            for (String key : sourcesTag.m_128431_()) {
                data.damageBySource.put(key, sourcesTag.m_128457_(key));
            }
        }

        return data;
    }
}
