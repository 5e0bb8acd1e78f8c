// Stand-in for Minecraft's Blocks: the stained glass of each dye colour.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;

public class Blocks {
    public static final Dyed STAINED_GLASS = new Dyed("stained_glass");

    /** One block per dye colour, such as red_stained_glass. */
    public record Dyed(String name) {
        public Block pick(DyeColor color) {
            return new Block(color.getSerializedName() + "_" + name);
        }
    }
}
