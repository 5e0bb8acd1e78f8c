// Stand-in for rosemarylib's DialogBuilder, written from how this mod calls it: opens a dialog, keeping its callbacks.
package lol.sylvie.rosemarylib.gui;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.server.dialog.input.*;
import net.minecraft.server.level.ServerPlayer;

public class DialogBuilder {
    /** The button callbacks of the dialog each player has open. */
    private static final Map<UUID, Map<Identifier, Consumer<CompoundTag>>> CALLBACKS = new HashMap<>();
    private final Component title;
    private final Map<String, InputControl> inputs = new LinkedHashMap<>();
    private final List<Dialog.Button> buttons = new ArrayList<>();
    private final Map<Identifier, Consumer<CompoundTag>> callbacks = new HashMap<>();
    private int columns = 2;

    public DialogBuilder(ServerPlayer player, Component title) {
        this.title = title;
    }

    public void input(String key, InputControl control) {
        inputs.put(key, control);
    }

    /**
     * Width and maxLength are dropped here, while Minecraft's text input keeps both to size the
     * field and cap its length.
     */
    public void textInput(String key, int width, Component label, String initial, int maxLength) {
        input(key, new TextInput(label, initial));
    }

    public void singleOptionInput(String key, int width, Component label, List<SingleOptionInput.Entry> entries) {
        input(key, new SingleOptionInput(label, entries));
    }

    public void numberInput(String key, int width, Component label, String labelFormat, NumberRangeInput.RangeInfo range) {
        input(key, new NumberRangeInput(label, labelFormat, range));
    }

    public void columns(int columns) {
        this.columns = columns;
    }

    public void actionButton(Identifier id, Component label, Consumer<CompoundTag> callback) {
        actionButton(id, label, callback, new CompoundTag(), null);
    }

    /**
     * The tooltip is dropped here, while Minecraft's dialog buttons can show one on hover.
     */
    public void actionButton(Identifier id, Component label, Consumer<CompoundTag> callback, CompoundTag additions, Component tooltip) {
        buttons.add(new Dialog.Button(label, id, additions));
        callbacks.put(id, callback);
    }

    public void buildAndOpen(ServerPlayer player) {
        CALLBACKS.put(player.getUUID(), callbacks);
        player.connection.send(new Dialog(title, inputs, buttons, columns));
    }

    /** Hands a click's payload to the callback of its id in the player's open dialog, if there is one. */
    public static void handleClick(ServerPlayer player, ServerboundCustomClickActionPacket packet) {
        var callback = CALLBACKS.getOrDefault(player.getUUID(), Map.of()).get(packet.id());
        if (callback != null) callback.accept(packet.payload());
    }
}
