// Stand-in for Minecraft's UUIDUtil: UUIDs saved as their string form.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

public class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
    public static final Codec<UUID> STRING_CODEC = CODEC;
}
