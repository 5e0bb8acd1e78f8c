// Stand-in for Polymer's VirtualEntityUtils.
package eu.pb4.polymer.virtualentity.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;

public class VirtualEntityUtils {
    public static boolean isPlayerTracking(ServerPlayer player, LevelChunk chunk) {
        return chunk.isInViewOf(player);
    }
}
