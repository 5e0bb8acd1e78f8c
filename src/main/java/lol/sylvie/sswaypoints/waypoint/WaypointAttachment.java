/*
 * Binds one waypoint's virtual-entity holder to one player connection and decides on each server
 * tick whether that player sees it. The of method registers the attachment in
 * WaypointManager.ATTACHMENTS under the connection and sets it on the holder. The manager's tick
 * loop then calls tick, which ticks the holder and starts or stops watching based on dimension and
 * the waypoint's distance band. destroy reverses the registration, and the removed flag makes it
 * run only once. getPos gives the render position, pulled in to MAX_DISTANCE blocks along the
 * direction of the real position when the real position can't be shown.
 */
package lol.sylvie.sswaypoints.waypoint;

import eu.pb4.polymer.virtualentity.api.ElementHolder;
import eu.pb4.polymer.virtualentity.api.VirtualEntityUtils;
import eu.pb4.polymer.virtualentity.api.attachment.HolderAttachment;
import eu.pb4.polymer.virtualentity.mixin.block.WorldChunkAccessor;

import java.util.Collection;
import java.util.HashSet;

import lol.sylvie.sswaypoints.state.WaypointInstance;

import lombok.Getter;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.phys.Vec3;

public class WaypointAttachment implements HolderAttachment {
    private final ElementHolder holder;
    private final ServerLevel level;
    @Getter private final ServerGamePacketListenerImpl connection;
    private final WaypointInstance waypoint;
    private final BlockPos pos;
    /**
     * Set by destroy. It makes later destroy calls return at once and stops tick from doing any
     * work.
     */
    private volatile boolean removed = false;
    public static final int MAX_DISTANCE = 48;
    /**
     * Squared once so that checks can compare against distanceToSqr with no square root: 48 * 48 =
     * 2304.
     */
    private static final int MAX_DISTANCE_SQR = MAX_DISTANCE * MAX_DISTANCE;

    protected WaypointAttachment(ElementHolder holder, ServerLevel level, ServerGamePacketListenerImpl connection, WaypointInstance waypoint) {
        this.holder = holder;
        this.level = level;
        this.connection = connection;
        this.waypoint = waypoint;
        this.pos = waypoint.pos();
    }

    public static void of(ElementHolder holder, ServerLevel level, ServerGamePacketListenerImpl connection, WaypointInstance waypoint) {
        new WaypointAttachment(holder, level, connection, waypoint)
                .attach();
    }

    protected void attach() {
        // The set for each connection is created on first use. WaypointManager.onPlayerLeave
        // removes the whole entry.
        WaypointManager.ATTACHMENTS.computeIfAbsent(connection, (x) -> new HashSet<>()).add(this);
        this.holder.setAttachment(this);
    }

    public ElementHolder holder() {
        return this.holder;
    }

    public void destroy() {
        if (this.removed) {
            return;
        }
        this.removed = true;
        // The holder's attachment is cleared only if it still points at this object, so a holder
        // that has been given another attachment keeps it.
        if (this.holder.getAttachment() == this) {
            this.holder.setAttachment(null);
        }

        // Taking this attachment out of its connection's set is what lets the drain loop in
        // onPlayerLeave end.
        WaypointManager.ATTACHMENTS.get(connection).remove(this);
    }

    /**
     * True only when the waypoint center is within 48 blocks, its chunk is loaded and the player
     * is tracking that chunk. WaypointHolder uses this to decide whether the beam needs shifting.
     */
    public boolean canSeeActualPosition() {
        var chunk = level.getChunkAt(pos);
        double distance = connection.player.distanceToSqr(Vec3.atCenterOf(pos));

        return (distance < MAX_DISTANCE_SQR)
            && ((WorldChunkAccessor) chunk).isLoaded()
            && VirtualEntityUtils.isPlayerTracking(connection.getPlayer(), chunk);
    }

    public Vec3 getPos() {
        if (canSeeActualPosition())
            return Vec3.atCenterOf(pos);

        var playerPos = connection.player.position();

        // Unit vector from the player toward the waypoint center. For example, a player at
        // (0,64,0) and a center at (1000.5,64.5,0.5) give a result near (48,64.02,0.02).
        Vec3 vector = Vec3.atCenterOf(pos)
                .subtract(playerPos).normalize();

        return playerPos.add(vector.scale(MAX_DISTANCE));
    }

    public ServerLevel getWorld() {
        return this.level;
    }

    public void tick() {
        if (this.removed) { return; }
        this.holder.tick();
        // The holder's current watchers are passed in, so the check below sees whether this
        // connection is already watching.
        this.updateCurrentlyTracking(this.holder.getWatchingPlayers());
    }

    public void updateCurrentlyTracking(Collection<ServerGamePacketListenerImpl> currentlyTracking) {
        boolean isTracking = currentlyTracking.contains(this.connection);
        double distance = connection.player.distanceToSqr(Vec3.atCenterOf(pos));
        float minDist = waypoint.minDist();
        float maxDist = waypoint.maxDist();

        // Shown only in the same dimension with the squared distance strictly inside the band, and
        // a bound of 0 turns that side off. For example, minDist 10 and maxDist 0 show the
        // waypoint only when the squared distance is over 100.
        boolean shouldDisplay = connection.player.level().dimension().equals(level.dimension())
                && (distance > minDist * minDist || minDist == 0)
                && (distance < maxDist * maxDist || maxDist == 0);

        // startWatching or stopWatching is called only when the wanted state differs from the
        // current tracking state.
        if (!isTracking && shouldDisplay) {
            this.startWatching(this.connection);
        }
        else if (isTracking && !shouldDisplay) {
            this.stopWatching(this.connection);
        }
    }

    /**
     * Does nothing. Watching is changed by updateCurrentlyTracking, which runs from tick.
     */
    @Override
    public void updateTracking(ServerGamePacketListenerImpl connection) {

    }
}
