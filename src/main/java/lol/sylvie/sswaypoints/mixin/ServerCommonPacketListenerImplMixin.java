/*
 * Hooks the end of the server's custom click-action handling and routes waypoint menu ids to
 * dialogs. Add opens the empty form and creates the waypoint in the player's current dimension.
 * Remove and teleport open the selection list. Edit chains the selection list into a prefilled
 * form, then adds a replacement in the original waypoint's dimension and removes the selected
 * waypoint. Teleport first requires gamemaster permission. Submitted form tags are parsed with
 * fallbacks, so a malformed field never aborts creation.
 */
package lol.sylvie.sswaypoints.mixin;

import java.util.Set;
import java.util.UUID;

import lol.sylvie.sswaypoints.menu.SelectWaypointDialog;
import lol.sylvie.sswaypoints.menu.UpdateWaypointDialog;
import lol.sylvie.sswaypoints.menu.UserSettingsDialog;
import lol.sylvie.sswaypoints.state.WaypointInstance;
import lol.sylvie.sswaypoints.util.Constants;
import lol.sylvie.sswaypoints.waypoint.WaypointManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerCommonPacketListenerImpl;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerCommonPacketListenerImpl.class)
public class ServerCommonPacketListenerImplMixin {
    /**
     * Reads a text field as an int. If the key is absent or the text is not an integer (for
     * example "abc" or "12.5"), the fallback is returned instead.
     */
    @Unique
    private static int safeGetInt(CompoundTag tag, String key, int fallback) {
        var stringOptional = tag.getString(key);
        if (stringOptional.isEmpty()) return fallback;
        try {
            return Integer.parseInt(stringOptional.get());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Builds a waypoint with a fresh random UUID from the form tag. Every field has a fallback:
     * the name "Waypoint", the player's current block coordinates, white for a missing or unknown
     * color name, and 0 for the distances. For example, x_coord "abc" with the player at X 100
     * gives X 100. The world is passed in so that edits keep the original dimension.
     */
    @Unique
    private static void createWaypointFromTag(CompoundTag tag, ServerPlayer player, ResourceKey<Level> world) {
        String name = tag.getStringOr("waypoint_name", "Waypoint");
        int x = safeGetInt(tag, "x_coord", player.getBlockX());
        int y = safeGetInt(tag, "y_coord", player.getBlockY());
        int z = safeGetInt(tag, "z_coord", player.getBlockZ());
        String colorName = tag.getStringOr("color", "white");
        DyeColor color = DyeColor.byName(colorName, DyeColor.WHITE);
        float minDist = tag.getFloatOr("minimum_distance", 0);
        float maxDist = tag.getFloatOr("maximum_distance", 0);
        var instance = new WaypointInstance(UUID.randomUUID(), new BlockPos(x, y, z), world, color, name, minDist, maxDist);
        WaypointManager.addWaypoint(player, instance);
    }

    @Inject(method = "handleCustomClickAction", at = @At("TAIL"))
    public void sswaypoints$handleMenuClick(ServerboundCustomClickActionPacket packet, CallbackInfo ci) {
        // Only game-phase listeners carry a player, so any other listener type stops here.
        if (!((Object) this instanceof ServerGamePacketListenerImpl handler)) return;

        if (packet.id().equals(Constants.id("open_add"))) {
            UpdateWaypointDialog.open(handler.player,
                    tag -> createWaypointFromTag(tag, handler.player, handler.player.level().dimension()),
                    Constants.id("add_waypoint"), Component.translatable("menu.sswaypoints.add_waypoint"), null);
        } else if (packet.id().equals(Constants.id("open_remove"))) {
            SelectWaypointDialog.open(handler.player, e -> WaypointManager.removeWaypoint(handler.player, e), Constants.id("remove_waypoint"), Component.translatable("menu.sswaypoints.remove_waypoint"));
        } else if (packet.id().equals(Constants.id("open_edit"))) {
            SelectWaypointDialog.open(handler.player, e -> {
                UpdateWaypointDialog.open(handler.player, tag -> {
                    // Editing adds a new waypoint and then removes the old one. The result gets a
                    // new UUID and does not keep the original's.
                    createWaypointFromTag(tag, handler.player, e.world());
                    WaypointManager.removeWaypoint(handler.player, e);
                }, Constants.id("edit_waypoint"), Component.translatable("menu.sswaypoints.edit_waypoint"), e);
            }, Constants.id("select_edit_waypoint"), Component.translatable("menu.sswaypoints.edit_waypoint"));
        } else if (packet.id().equals(Constants.id("open_teleport"))) {
            // Players without gamemaster permission receive a red error message, and the selection
            // list is never opened.
            if (!handler.player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
                handler.player.sendSystemMessage(Component.translatable("error.sswaypoints.cannot_tp").withStyle(ChatFormatting.RED));
                return;
            }
            SelectWaypointDialog.open(handler.player, e -> {
                // The target is the bottom center of the block: for example, position (10, 64, -3)
                // becomes (10.5, 64, -2.5). It is in the waypoint's own dimension, which may not
                // be the one the player is in.
                var center = Vec3.atBottomCenterOf(e.pos());
                var level = handler.getPlayer().level().getServer().getLevel(e.world());
                assert level != null;
                handler.player.teleportTo(level, center.x, center.y, center.z, Set.of(), 0, 0, false);
            }, Constants.id("teleport_waypoint"), Component.translatable("menu.sswaypoints.teleport_waypoint"));
        } else if (packet.id().equals(UserSettingsDialog.ID)) {
            UserSettingsDialog.open(handler.player);
        }
    }
}
