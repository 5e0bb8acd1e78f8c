/*
 * Opens a dialog that lists the player's waypoints as buttons, each labeled with the waypoint's
 * name in its dye color followed by its coordinates in white. Each button stores the waypoint's
 * UUID as two longs in its extra data. One shared click handler rebuilds that UUID, searches the
 * player's current waypoint list for it and passes any match to the caller's callback. A final
 * cancel button does nothing.
 */
package lol.sylvie.sswaypoints.menu;

import java.util.UUID;
import java.util.function.Consumer;

import lol.sylvie.rosemarylib.gui.DialogBuilder;
import lol.sylvie.sswaypoints.Waypoints;
import lol.sylvie.sswaypoints.state.PlayerWaypointContainer;
import lol.sylvie.sswaypoints.state.WaypointInstance;
import lol.sylvie.sswaypoints.util.Constants;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class SelectWaypointDialog {
    public static void open(ServerPlayer player, Consumer<WaypointInstance> callback, Identifier callbackId, Component component) {
        DialogBuilder builder = new DialogBuilder(player, component);
        PlayerWaypointContainer.WaypointPlayerData data = Waypoints.PLAYER_CONTAINER.getPlayerState(player);

        // The handler looks the waypoint up again when the button is clicked instead of capturing
        // the instance. A waypoint removed since the dialog opened is therefore ignored and never
        // reaches the callback.
        Consumer<CompoundTag> actionCallback = tag -> {
            var uuid = tag.getLongArray("id");
            // If the id is missing, or the array does not hold exactly two longs, the click has no
            // effect.
            if (uuid.isEmpty()) return;
            var uuidBits = uuid.get();
            if (uuidBits.length != 2) return;
            var selected = new UUID(uuidBits[0], uuidBits[1]);

            WaypointInstance found = null;
            for (var waypoint : data.getWaypoints()) {
                if (waypoint.uuid().equals(selected)) {
                    found = waypoint;
                    break;
                }
            }
            if (found != null) callback.accept(found);
        };

        for (var instance : data.getWaypoints()) {
            var pos = instance.pos();
            var waypointName = Component.literal(instance.name()).withColor(instance.color().getTextColor())
                    .append(Component.literal(String.format(" (%s, %s, %s)", pos.getX(), pos.getY(), pos.getZ())).withStyle(ChatFormatting.WHITE));
            CompoundTag extraData = new CompoundTag();
            // The order is most significant bits first, then least significant, which matches how
            // the handler above rebuilds the UUID.
            extraData.put("id", new LongArrayTag(new long[]{instance.uuid().getMostSignificantBits(), instance.uuid().getLeastSignificantBits()}));
            builder.actionButton(callbackId, waypointName, actionCallback, extraData, null);
        }

        builder.columns(1);
        builder.actionButton(Constants.id("empty"), CommonComponents.GUI_CANCEL, tag -> {});

        builder.buildAndOpen(player);
    }
}
