// Stand-in for Minecraft's ServerPlayer: position, level, permission level and connection.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer {
    private final UUID uuid;
    private ServerLevel level;
    private Vec3 position;
    public ServerGamePacketListenerImpl connection;
    public int permissionLevel;

    public ServerPlayer(UUID uuid, ServerLevel level, Vec3 position) {
        this.uuid = uuid;
        this.level = level;
        this.position = position;
    }

    public UUID getUUID() { return uuid; }
    public ServerLevel level() { return level; }
    public Vec3 position() { return position; }
    public int getBlockX() { return (int) Math.floor(position.x); }
    public int getBlockY() { return (int) Math.floor(position.y); }
    public int getBlockZ() { return (int) Math.floor(position.z); }
    public Permissions permissions() { return new Permissions(permissionLevel); }

    public double distanceToSqr(Vec3 target) {
        return position.distanceToSqr(target);
    }

    public void sendSystemMessage(Component message) {
        connection.send(message);
    }

    /**
     * Only sets the level and position, ignoring rotation, relatives and camera and sending the
     * client nothing, unlike Minecraft.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
        this.level = level;
        this.position = new Vec3(x, y, z);
    }
}
