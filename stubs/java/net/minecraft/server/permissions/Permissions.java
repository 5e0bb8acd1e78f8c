// Stand-in for Minecraft's permission checks: a player's permission level against the level a check needs.
package net.minecraft.server.permissions;

public record Permissions(int level) {
    public static final int COMMANDS_GAMEMASTER = 2;

    public boolean hasPermission(int required) {
        return level >= required;
    }
}
