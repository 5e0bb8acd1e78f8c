/*
 * Keeps a global map from each player connection to the WaypointAttachments shown to it, and hooks
 * it to Fabric events. Each server tick begins by ticking every attachment. Joining rebuilds
 * displays from the player's saved waypoints, and leaving destroys them and drops the connection's
 * entry. addWaypoint and removeWaypoint change the saved list and the live displays together.
 */
package lol.sylvie.sswaypoints.waypoint;

import java.util.HashMap;
import java.util.HashSet;

import lol.sylvie.sswaypoints.Waypoints;
import lol.sylvie.sswaypoints.state.WaypointInstance;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class WaypointManager {
    /**
     * Attachments add themselves in WaypointAttachment.attach and take themselves out in destroy.
     */
    public static HashMap<ServerGamePacketListenerImpl, HashSet<WaypointAttachment>> ATTACHMENTS = new HashMap<>();
    public static void init() {
        ServerTickEvents.START_SERVER_TICK.register(server ->
            ATTACHMENTS.values().forEach(x -> x.forEach(WaypointAttachment::tick))
        );

        ServerPlayerEvents.JOIN.register(WaypointManager::onPlayerJoin);
        ServerPlayerEvents.LEAVE.register(WaypointManager::onPlayerLeave);
    }

    private static void addWaypointDisplay(ServerPlayer player, WaypointInstance instance) {
        WaypointHolder holder = new WaypointHolder(instance);

        // The level comes from the waypoint's dimension, not the player's current one, so
        // dimension checks compare against the world where the waypoint was set.
        WaypointAttachment.of(holder,
                player.level().getServer().getLevel(instance.world()),
                player.connection,
                instance);
    }

    public static void addWaypoint(ServerPlayer player, WaypointInstance instance) {
        var data = Waypoints.PLAYER_CONTAINER.getPlayerState(player);

        // Saving to this list is what lets onPlayerJoin rebuild the same display on later joins.
        data.getWaypoints().add(instance);
        addWaypointDisplay(player, instance);
    }

    public static void removeWaypoint(ServerPlayer player, WaypointInstance instance) {
        var data = Waypoints.PLAYER_CONTAINER.getPlayerState(player);

        var attachments = ATTACHMENTS.get(player.connection);
        WaypointAttachment found = null;
        // Matches by record equality, so every component has to be equal. Only the first match is
        // destroyed.
        for (var attachment : attachments) {
            if (!(attachment.holder() instanceof WaypointHolder waypointHolder)) { continue; }
            if (waypointHolder.getInstance().equals(instance)) {
                found = attachment;
                break;
            }
        }
        if (found != null) { found.destroy(); }

        // Removes the saved entry by equality even when no live display was found.
        data.getWaypoints().remove(instance);
    }

    public static void onPlayerJoin(ServerPlayer player) {
        var data = Waypoints.PLAYER_CONTAINER.getPlayerState(player);

        for (var instance : data.getWaypoints()) {
            addWaypointDisplay(player, instance);
        }
    }

    public static void onPlayerLeave(ServerPlayer player) {
        // A connection that never had an attachment has no entry, so there is nothing to destroy.
        if (!ATTACHMENTS.containsKey(player.connection)) return;

        var attachments = ATTACHMENTS.get(player.connection);
        // Each destroy removes one attachment from this set, which ends the loop.
        while (!attachments.isEmpty()) {
            var attachment = attachments.iterator().next();
            attachment.destroy();
        }
        ATTACHMENTS.remove(player.connection);
    }
}
