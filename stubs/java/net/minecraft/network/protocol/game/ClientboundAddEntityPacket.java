// Stand-in for Minecraft's ClientboundAddEntityPacket: the client starts showing the entity.
package net.minecraft.network.protocol.game;

public record ClientboundAddEntityPacket(Object entity) {}
