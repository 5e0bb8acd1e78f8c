// Stand-in for Minecraft's dialog input control.
package net.minecraft.server.dialog.input;

import net.minecraft.network.chat.Component;

public interface InputControl {
    Component label();
}
