// Stand-in for FTB Teams' Team, so the mod can build and run here.
package dev.ftb.mods.ftbteams.api;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public interface Team {
    UUID getId();

    boolean isPartyTeam();

    Collection<ServerPlayer> getOnlineMembers();
}
