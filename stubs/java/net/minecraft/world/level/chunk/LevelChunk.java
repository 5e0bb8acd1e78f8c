// Stand-in for Minecraft's LevelChunk: a 16 by 16 column of a level, loaded while a player is near.
package net.minecraft.world.level.chunk;

import eu.pb4.polymer.virtualentity.mixin.block.WorldChunkAccessor;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;

public record LevelChunk(ServerLevel level, int x, int z) implements WorldChunkAccessor {
    /** In the player's level and within the view distance, in chunks on the larger of the two axes. */
    public boolean isInViewOf(ServerPlayer player) {
        int distance = Math.max(Math.abs((player.getBlockX() >> 4) - x), Math.abs((player.getBlockZ() >> 4) - z));
        return player.level() == level && distance <= MinecraftServer.VIEW_DISTANCE;
    }

    @Override
    public boolean isLoaded() {
        return level.getServer().getPlayers().stream().anyMatch(this::isInViewOf);
    }
}
