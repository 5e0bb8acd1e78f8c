// Stand-in for Minecraft's display entity: the enums this mod sets.
package net.minecraft.world.entity;

public class Display {
    public enum BillboardConstraints { CENTER }

    public static class TextDisplay {
        public enum Align { CENTER }
    }
}
