// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public record Block(String name) {
    /**
     * Makes a new state on each call, while Minecraft returns one shared state.
     */
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
