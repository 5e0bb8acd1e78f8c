// Stand-in for Minecraft's single option input of a dialog.
package net.minecraft.server.dialog.input;

import java.util.*;

import net.minecraft.network.chat.Component;

public record SingleOptionInput(Component label, List<Entry> entries) implements InputControl {
    public record Entry(String id, Optional<Component> display, boolean initial) {}
}
