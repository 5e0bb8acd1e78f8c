// Stand-in for Minecraft's ClientboundRemoveEntitiesPacket: the client stops showing the entity.
package net.minecraft.network.protocol.game;

public record ClientboundRemoveEntitiesPacket(Object entity) {}
