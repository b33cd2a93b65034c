/*
 * Looks up a server player's FTB Teams party and answers party questions from that one lookup.
 * getPartyMembers and areInSameParty both go through getParty, so only teams that pass isPartyTeam
 * count as parties.
 */
package net.lanrevio.unearthentweaks.compat;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;

public class FTBTeamHelper {
    private FTBTeamHelper() {
    }

    public static Optional<Team> getParty(ServerPlayer player) {
        return FTBTeamsAPI.api().getManager().getTeamForPlayerID(player.m_20148_())
                .filter(Team::isPartyTeam);
    }

    /**
     * When the player has no party, the result is a one-element list holding just that player.
     * With a party, only the team's online members are returned.
     */
    public static List<ServerPlayer> getPartyMembers(ServerPlayer player) {
        return getParty(player)
                .map(team -> team.getOnlineMembers().stream().toList())
                .orElse(List.of(player));
    }

    /**
     * Two players who both lack a party are not treated as sharing one. Both parties must be
     * present and their team ids equal.
     */
    public static boolean areInSameParty(ServerPlayer first, ServerPlayer second) {
        Optional<Team> firstParty = getParty(first);
        Optional<Team> secondParty = getParty(second);
        return firstParty.isPresent()
                && secondParty.isPresent()
                && firstParty.get().getId().equals(secondParty.get().getId());
    }
}
