// Stand-in for Minecraft's dialog: what the server sends for the client to show, inputs by key and buttons in order.
package net.minecraft.server.dialog;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dialog.input.InputControl;

public record Dialog(Component title, Map<String, InputControl> inputs, List<Button> buttons, int columns) {
    /** Sends a custom click with its id, the inputs' values and its additions. */
    public record Button(Component label, Identifier id, CompoundTag additions) {}
}
