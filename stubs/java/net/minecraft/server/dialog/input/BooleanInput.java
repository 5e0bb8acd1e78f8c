// Stand-in for Minecraft's toggle input of a dialog.
package net.minecraft.server.dialog.input;

import net.minecraft.network.chat.Component;

public record BooleanInput(Component label, boolean initial, String onTrue, String onFalse) implements InputControl {}
