// Stand-in for Minecraft's ServerLevel: one dimension of the server.
package net.minecraft.server.level;

import lombok.Getter;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    @Getter private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        // Builds a new chunk on each call, unlike Minecraft, which returns the level's loaded
        // chunk.
        return new LevelChunk(this, pos.getX() >> 4, pos.getZ() >> 4);
    }
}
