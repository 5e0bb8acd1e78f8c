/*
 * Opens a form for adding or editing a waypoint, with fields for name, dye color, X/Y/Z as text,
 * and minimum and maximum distance sliders. If a waypoint is passed in, every field is prefilled
 * from it. If null is passed, the defaults are the name "Waypoint", white, the player's block
 * position and zero for both distances. The Done button passes the submitted tag to the callback,
 * which has to read the fields by the keys set here.
 */
package lol.sylvie.sswaypoints.menu;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import lol.sylvie.rosemarylib.gui.DialogBuilder;
import lol.sylvie.sswaypoints.state.WaypointInstance;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dialog.input.NumberRangeInput;
import net.minecraft.server.dialog.input.SingleOptionInput;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;

import org.jetbrains.annotations.Nullable;

public class UpdateWaypointDialog {
    /**
     * Makes one option per dye, keyed by its serialized name and shown in its own text color. Only
     * the dye equal to initial is marked as the starting choice.
     */
    private static List<SingleOptionInput.Entry> generateColorMap(DyeColor initial) {
        return DyeColor.VALUES.stream().map(dye -> new SingleOptionInput.Entry(
                dye.getSerializedName(),
                Optional.of(Component.literal(dye.getName()).withColor(dye.getTextColor())),
                dye == initial
        )).toList();
    }

    public static void open(ServerPlayer player, Consumer<CompoundTag> callback, Identifier callbackId, Component component, @Nullable WaypointInstance from) {
        DialogBuilder builder = new DialogBuilder(player, component);

        var edit = from != null;
        builder.textInput("waypoint_name", 200, Component.translatable("menu.sswaypoints.add_waypoint.name"), edit ? from.name() : "Waypoint", 200);
        builder.singleOptionInput("color", 200, Component.translatable("menu.sswaypoints.add_waypoint.color"), generateColorMap(edit ? from.color() : DyeColor.WHITE));
        // Coordinates are free text, so they are submitted as strings that the callback must
        // parse; the player can enter anything.
        builder.textInput("x_coord", 200, Component.literal("X"), String.valueOf(edit ? from.pos().getX() : player.getBlockX()), 200);
        builder.textInput("y_coord", 200, Component.literal("Y"), String.valueOf(edit ? from.pos().getY() : player.getBlockY()), 200);
        builder.textInput("z_coord", 200, Component.literal("Z"), String.valueOf(edit ? from.pos().getZ() : player.getBlockZ()), 200);
        // The minimum distance slider runs from 0 to 64 and the maximum from 0 to 2048. Each
        // starts at the edited waypoint's value, or at 0 when adding.
        builder.numberInput("minimum_distance", 200, Component.translatable("menu.sswaypoints.add_waypoint.minimum_distance"), "%s: %sm", new NumberRangeInput.RangeInfo(0f, 64f, Optional.of(edit ? from.minDist() : 0f), Optional.empty()));
        builder.numberInput("maximum_distance", 200, Component.translatable("menu.sswaypoints.add_waypoint.maximum_distance"), "%s: %sm", new NumberRangeInput.RangeInfo(0f, 2048f, Optional.of(edit ? from.maxDist() : 0f), Optional.empty()));

        builder.actionButton(callbackId, CommonComponents.GUI_DONE, callback);

        builder.buildAndOpen(player);
    }
}
