// Stand-in for Minecraft's Level: a dimension, keyed such as minecraft:overworld.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;

import net.minecraft.resources.*;

public class Level {
    /**
     * Keys carry no registry, so they compare by location alone, unlike Minecraft's.
     */
    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = Identifier.CODEC.xmap(ResourceKey::new, ResourceKey::location);
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }
}
