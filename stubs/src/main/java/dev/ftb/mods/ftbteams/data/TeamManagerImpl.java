// Stand-in for FTB Teams' team manager, so the mod can build and run here.
package dev.ftb.mods.ftbteams.data;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Every player has a personal team until they join a party. */
public class TeamManagerImpl implements TeamManager {
    private record StandInTeam(UUID getId, boolean isPartyTeam, Set<UUID> members) implements Team {
        @Override
        public Collection<ServerPlayer> getOnlineMembers() {
            return ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().stream()
                    .filter(player -> members.contains(player.m_20148_())).toList();
        }
    }

    private final Map<UUID, Team> parties = new HashMap<>();

    public Team createParty(ServerPlayer owner) {
        Team party = new StandInTeam(UUID.randomUUID(), true, new HashSet<>());
        join(party, owner);
        return party;
    }

    public void join(Team party, ServerPlayer player) {
        ((StandInTeam) party).members().add(player.m_20148_());
        parties.put(player.m_20148_(), party);
    }

    @Override
    public Optional<Team> getTeamForPlayerID(UUID playerId) {
        // Any UUID, even one never seen, gets a fresh personal team here; FTB Teams gives an empty
        // Optional for unknown players.
        return Optional.of(parties.getOrDefault(playerId, new StandInTeam(playerId, false, Set.of(playerId))));
    }
}
