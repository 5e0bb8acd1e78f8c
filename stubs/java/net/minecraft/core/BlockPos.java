// Stand-in for Minecraft's BlockPos: a block's whole-number position, saved as [x, y, z].
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.List;

public record BlockPos(int x, int y, int z) {
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().xmap(list -> new BlockPos(list.get(0), list.get(1), list.get(2)), pos -> List.of(pos.x, pos.y, pos.z));

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}
