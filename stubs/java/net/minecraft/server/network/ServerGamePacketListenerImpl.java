// Stand-in for Minecraft's ServerGamePacketListenerImpl: a playing player's connection.
package net.minecraft.server.network;

import java.util.function.Consumer;

import lombok.Getter;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
    @Getter public final ServerPlayer player;

    /**
     * Packets go to the client consumer here, not over a network as in Minecraft.
     */
    public ServerGamePacketListenerImpl(ServerPlayer player, Consumer<Object> client) {
        super(client);
        this.player = player;
    }
}
