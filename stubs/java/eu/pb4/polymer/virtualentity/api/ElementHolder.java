// Stand-in for Polymer's ElementHolder: display entities shown to the connections watching it, at its attachment.
package eu.pb4.polymer.virtualentity.api;

import eu.pb4.polymer.virtualentity.api.attachment.HolderAttachment;
import eu.pb4.polymer.virtualentity.api.elements.DisplayElement;

import java.util.*;

import lombok.Getter;

import net.minecraft.network.protocol.game.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.phys.Vec3;

public class ElementHolder {
    private final List<DisplayElement> elements = new ArrayList<>();
    private final List<ServerGamePacketListenerImpl> watchingPlayers = new ArrayList<>();
    @Getter private HolderAttachment attachment;

    public void addElement(DisplayElement element) {
        elements.add(element);
    }

    /** Clearing the attachment stops all watching. */
    public void setAttachment(HolderAttachment attachment) {
        this.attachment = attachment;
        if (attachment == null) List.copyOf(watchingPlayers).forEach(this::stopWatching);
    }

    public List<ServerGamePacketListenerImpl> getWatchingPlayers() {
        return watchingPlayers;
    }

    public void startWatching(ServerGamePacketListenerImpl connection) {
        watchingPlayers.add(connection);
        elements.forEach(element -> connection.send(new ClientboundAddEntityPacket(element)));
    }

    public void stopWatching(ServerGamePacketListenerImpl connection) {
        if (watchingPlayers.remove(connection)) elements.forEach(element -> connection.send(new ClientboundRemoveEntitiesPacket(element)));
    }

    public void tick() {
        onTick();
        if (attachment == null) return;
        Vec3 pos = attachment.getPos();
        // Ticking only moves the elements here; Polymer's holder also sends watchers the elements'
        // changed data.
        elements.forEach(element -> element.setPos(pos.add(element.getOffset())));
    }

    protected void onTick() {
    }
}
