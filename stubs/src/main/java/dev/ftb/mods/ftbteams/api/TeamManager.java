// Stand-in for FTB Teams' TeamManager, so the mod can build and run here.
package dev.ftb.mods.ftbteams.api;

import java.util.Optional;
import java.util.UUID;

public interface TeamManager {
    Optional<Team> getTeamForPlayerID(UUID playerId);
}
