/*
 * Opens a settings dialog with on/off toggles for text shadow and text background, each prefilled
 * from the player's stored state. When Done is pressed, both submitted booleans are written back
 * to that same state object. If a key is missing, the current value is kept.
 */
package lol.sylvie.sswaypoints.menu;

import lol.sylvie.rosemarylib.gui.DialogBuilder;
import lol.sylvie.sswaypoints.Waypoints;
import lol.sylvie.sswaypoints.state.PlayerWaypointContainer;
import lol.sylvie.sswaypoints.util.Constants;

import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dialog.input.BooleanInput;
import net.minecraft.server.level.ServerPlayer;

public class UserSettingsDialog {
    /**
     * The packet-listener mixin compares incoming click ids against this id to decide when to open
     * the dialog.
     */
    public static final Identifier ID = Constants.id("open_settings");
    public static void open(ServerPlayer player) {
        DialogBuilder builder = new DialogBuilder(player, Component.translatable("menu.sswaypoints.settings"));
        PlayerWaypointContainer.WaypointPlayerData data = Waypoints.PLAYER_CONTAINER.getPlayerState(player);

        builder.input("text_shadow", new BooleanInput(
                Component.translatable("menu.sswaypoints.text_shadow"),
                data.isTextShadow(),
                "ON", "OFF"
        ));

        builder.input("text_background", new BooleanInput(
                Component.translatable("menu.sswaypoints.text_background"),
                data.isTextBackground(),
                "ON", "OFF"
        ));

        // The data object is captured when the dialog opens, so saving writes to that object
        // rather than looking the player's state up again.
        builder.actionButton(Constants.id("save_settings"), CommonComponents.GUI_DONE, tag -> {
            data.setTextShadow(tag.getBooleanOr("text_shadow", data.isTextShadow()));
            data.setTextBackground(tag.getBooleanOr("text_background", data.isTextBackground()));
        });

        builder.buildAndOpen(player);
    }
}
