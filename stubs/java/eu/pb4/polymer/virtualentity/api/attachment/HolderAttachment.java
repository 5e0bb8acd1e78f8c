// Stand-in for Polymer's HolderAttachment: ties an ElementHolder to a position.
package eu.pb4.polymer.virtualentity.api.attachment;

import eu.pb4.polymer.virtualentity.api.ElementHolder;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.phys.Vec3;

public interface HolderAttachment {
    ElementHolder holder();

    Vec3 getPos();

    void updateTracking(ServerGamePacketListenerImpl connection);

    default void startWatching(ServerGamePacketListenerImpl connection) {
        holder().startWatching(connection);
    }

    default void stopWatching(ServerGamePacketListenerImpl connection) {
        holder().stopWatching(connection);
    }
}
