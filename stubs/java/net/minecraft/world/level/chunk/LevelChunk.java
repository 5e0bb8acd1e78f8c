// Stand-in for Minecraft's LevelChunk: a 16 by 16 column of a level, loaded while a player is near.
package net.minecraft.world.level.chunk;

import eu.pb4.polymer.virtualentity.mixin.block.WorldChunkAccessor;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;

public record LevelChunk(ServerLevel level, int x, int z) implements WorldChunkAccessor {
    /** In chunks, the larger of the two axes. */
    public int distanceTo(ServerPlayer player) {
        return Math.max(Math.abs((player.getBlockX() >> 4) - x), Math.abs((player.getBlockZ() >> 4) - z));
    }

    /** While a player in its level is within the view distance. */
    @Override
    public boolean isLoaded() {
        return level.getServer().getPlayers().stream().anyMatch(p -> p.level() == level && distanceTo(p) <= MinecraftServer.VIEW_DISTANCE);
    }
}
