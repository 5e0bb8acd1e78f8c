// Stand-in for Minecraft's ServerCommonPacketListenerImpl: the server's end of a connection, sending to its client.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket;

public class ServerCommonPacketListenerImpl {
    private final Consumer<Object> client;

    protected ServerCommonPacketListenerImpl(Consumer<Object> client) {
        this.client = client;
    }

    public void send(Object packet) {
        client.accept(packet);
    }

    /** Vanilla does nothing with a custom click; mods inject here. */
    public void handleCustomClickAction(ServerboundCustomClickActionPacket packet) {
    }
}
