// Stand-in for Minecraft's LongArrayTag.
package net.minecraft.nbt;

public record LongArrayTag(long[] value) {}
