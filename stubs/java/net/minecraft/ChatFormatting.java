// Stand-in for Minecraft's ChatFormatting: the chat colours this mod uses.
package net.minecraft;

import lombok.*;

@Getter
@RequiredArgsConstructor
public enum ChatFormatting {
    WHITE(0xFFFFFF),
    RED(0xFF5555);

    private final int color;
}
