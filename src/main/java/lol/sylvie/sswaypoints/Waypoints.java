/*
 * Fabric mod entry point: it logs one startup line and then initializes the waypoint manager.
 */
package lol.sylvie.sswaypoints;

import lol.sylvie.sswaypoints.state.PlayerWaypointContainer;
import lol.sylvie.sswaypoints.util.Constants;
import lol.sylvie.sswaypoints.waypoint.WaypointManager;

import net.fabricmc.api.ModInitializer;

public class Waypoints implements ModInitializer {
    /**
     * Per-player waypoint state that is shared across the mod; the dialogs read from it and write
     * to it through getPlayerState.
     */
    public static PlayerWaypointContainer PLAYER_CONTAINER = new PlayerWaypointContainer();

    @Override
    public void onInitialize() {
        Constants.LOGGER.info("server-side port of a client-side mod");
        WaypointManager.init();
    }
}
