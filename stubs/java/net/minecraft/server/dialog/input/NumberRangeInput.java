// Stand-in for Minecraft's number slider input of a dialog.
package net.minecraft.server.dialog.input;

import java.util.Optional;

import net.minecraft.network.chat.Component;

public record NumberRangeInput(Component label, String labelFormat, RangeInfo rangeInfo) implements InputControl {
    public record RangeInfo(float start, float end, Optional<Float> initial, Optional<Float> step) {}
}
