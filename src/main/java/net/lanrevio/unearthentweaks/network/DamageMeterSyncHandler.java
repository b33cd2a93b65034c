/*
 * Every fifth server tick, at the end phase, sends each ServerPlayer from m_6846_().m_11314_() a
 * damage meter built from that player's session rankings in DamageTracker. Rankings are filtered
 * to the ids of the recipient and the members from FTBTeamHelper.getPartyMembers. Each remaining
 * row gets its one-second DPS at the current tick. At most five rows go out through
 * ModNetwork.sendDamageMeter, with the recipient's meter visibility.
 */
package net.lanrevio.unearthentweaks.network;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.lanrevio.unearthentweaks.compat.FTBTeamHelper;
import net.lanrevio.unearthentweaks.damage.DamageMeterEntry;
import net.lanrevio.unearthentweaks.damage.DamageTracker;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "unearthentweaks", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DamageMeterSyncHandler {

    private DamageMeterSyncHandler() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases; skipping START keeps this to one
        // pass per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        long currentTick = event.getServer().m_129783_().m_46467_();
        // Only ticks 0, 5, 10 and so on pass, so at 20 ticks per second each player gets four
        // meter updates a second.
        if (currentTick % 5L != 0L) {
            return;
        }
        DamageTracker tracker = DamageTracker.get(event.getServer());
        for (ServerPlayer recipient : event.getServer().m_6846_().m_11314_()) {
            List<ServerPlayer> partyMembers = FTBTeamHelper.getPartyMembers(recipient);
            Set<UUID> partyIds = new HashSet<>();
            for (ServerPlayer member : partyMembers) {
                partyIds.add(member.m_20148_());
            }
            // The recipient is added explicitly so their own row survives the filter even if
            // getPartyMembers returns an empty list.
            partyIds.add(recipient.m_20148_());
            // filter runs before limit, so the rows are the first five matching entries in the
            // order getSessionRankings returns, not the first five overall.
            List<DamageMeterEntry> rankings = tracker.getSessionRankings(recipient.m_20148_()).stream()
                    .filter(data -> partyIds.contains(data.getPlayerId()))
                    .limit(5L)
                    .map(data -> new DamageMeterEntry(
                            data.getPlayerName(),
                            data.getTotalDamage(),
                            data.getDps1s(currentTick)))
                    .toList();
            ModNetwork.sendDamageMeter(recipient, rankings, tracker.isMeterVisible(recipient.m_20148_()));
        }
    }
}
