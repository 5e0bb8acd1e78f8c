// Stand-in for Minecraft's DyeColor: the sixteen dye colours, saved by name.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.*;

import lombok.*;

@RequiredArgsConstructor
public enum DyeColor {
    WHITE(0xFFFFFF), ORANGE(0xFF681F), MAGENTA(0xFF00FF), LIGHT_BLUE(0x9AC0CD), YELLOW(0xFFFF00), LIME(0xBFFF00),
    PINK(0xFF69B4), GRAY(0x808080), LIGHT_GRAY(0xD3D3D3), CYAN(0x00FFFF), PURPLE(0xA020F0), BLUE(0x0000FF),
    BROWN(0x8B4513), GREEN(0x00FF00), RED(0xFF0000), BLACK(0x000000);

    public static final List<DyeColor> VALUES = List.of(values());
    /**
     * Accepts any letter case and throws on unknown names, while Minecraft's codec reports such
     * names as a decode error.
     */
    public static final Codec<DyeColor> CODEC = Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), DyeColor::getSerializedName);
    @Getter private final int textColor;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String getName() {
        return getSerializedName();
    }

    public static DyeColor byName(String name, DyeColor fallback) {
        for (DyeColor color : VALUES) {
            if (color.getSerializedName().equals(name)) return color;
        }
        return fallback;
    }
}
