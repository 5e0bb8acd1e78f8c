// Stand-in for Minecraft's CompoundTag: named values, such as a dialog click's payload.
package net.minecraft.nbt;

import java.util.*;

/**
 * Holds plain Java values in a HashMap, unlike Minecraft's CompoundTag, which stores Tag objects.
 */
public class CompoundTag extends HashMap<String, Object> {
    public Optional<String> getString(String key) {
        return get(key) instanceof String value ? Optional.of(value) : Optional.empty();
    }

    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    public float getFloatOr(String key, float fallback) {
        return get(key) instanceof Number value ? value.floatValue() : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return get(key) instanceof Boolean value ? value : fallback;
    }

    public Optional<long[]> getLongArray(String key) {
        return get(key) instanceof LongArrayTag tag ? Optional.of(tag.value()) : Optional.empty();
    }
}
