// Stand-in for Minecraft's ResourceKey, such as a dimension's key minecraft:the_nether.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {}
