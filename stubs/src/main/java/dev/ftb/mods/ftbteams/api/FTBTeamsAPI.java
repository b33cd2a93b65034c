// Stand-in for FTB Teams' FTBTeamsAPI, so the mod can build and run here.
package dev.ftb.mods.ftbteams.api;

import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

public class FTBTeamsAPI {
    private static final TeamManagerImpl MANAGER = new TeamManagerImpl();

    public static API api() {
        return () -> MANAGER;
    }

    public interface API {
        TeamManager getManager();
    }
}
