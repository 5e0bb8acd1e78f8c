// Stand-in for Minecraft's text input of a dialog.
package net.minecraft.server.dialog.input;

import net.minecraft.network.chat.Component;

public record TextInput(Component label, String initial) implements InputControl {}
