/*
 * Stores each player's waypoint list and text display preferences as a map from player UUID to
 * WaypointPlayerData, saved through nested Mojang codecs. The container codec writes a "players"
 * map, and each entry's codec writes that player's waypoint list and two text flags. Both
 * constructors pass the same identifier and codec to the superclass. The map constructor is the
 * codec's decode target, and it copies the decoded map into a HashMap the container owns. A player
 * without saved data starts with an empty list, shadow off and background on.
 */
package lol.sylvie.sswaypoints.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lol.sylvie.rosemarylib.state.PlayerContainer;
import lol.sylvie.rosemarylib.state.PlayerData;
import lol.sylvie.sswaypoints.util.Constants;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;

public class PlayerWaypointContainer extends PlayerContainer<PlayerWaypointContainer, PlayerWaypointContainer.WaypointPlayerData> {
    /**
     * Keys use UUIDUtil.STRING_CODEC, so the saved map is keyed by UUID strings.
     */
    private static final Codec<PlayerWaypointContainer> CODEC = RecordCodecBuilder.create(p -> p.group(
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, WaypointPlayerData.CODEC).fieldOf("players").forGetter(PlayerContainer::getPlayers)
    ).apply(p, PlayerWaypointContainer::new));

    private static final Identifier dataId = Constants.id("waypoints");

    public PlayerWaypointContainer() {
        super(dataId, CODEC);
    }

    public PlayerWaypointContainer(Map<UUID, WaypointPlayerData> map) {
        super(dataId, CODEC);
        // The decoded entries are copied into a new HashMap so that later per-player changes act
        // on this container's own map.
        this.players = new HashMap<>(map);
    }

    @Override
    public WaypointPlayerData getDefaultPlayerState(UUID uuid) {
        return new WaypointPlayerData();
    }

    @Override
    public PlayerWaypointContainer getDefaultState() {
        return new PlayerWaypointContainer();
    }

    @Getter
    public static class WaypointPlayerData extends PlayerData<WaypointPlayerData> {
        /**
         * Filled from the given list by copying, so the add and remove calls in WaypointManager
         * act on this object's own list.
         */
        private final ArrayList<WaypointInstance> waypoints;
        @Setter private boolean textShadow = false;
        @Setter private boolean textBackground = true;

        public static final Codec<WaypointPlayerData> CODEC = RecordCodecBuilder.create(p -> p.group(
            WaypointInstance.CODEC.listOf().fieldOf("waypoints").forGetter(WaypointPlayerData::getWaypoints),
            Codec.BOOL.fieldOf("text_shadow").forGetter(WaypointPlayerData::isTextShadow),
            Codec.BOOL.fieldOf("text_background").forGetter(WaypointPlayerData::isTextBackground)
        ).apply(p, WaypointPlayerData::new));

        public WaypointPlayerData() {
            super(CODEC);
            this.waypoints = new ArrayList<>();
        }

        public WaypointPlayerData(List<WaypointInstance> instances, boolean textShadow, boolean textBackground) {
            super(CODEC);
            this.waypoints = new ArrayList<>();
            // Decoding goes through this constructor, so a loaded list is copied here before
            // anything changes it.
            this.waypoints.addAll(instances);

            this.textShadow = textShadow;
            this.textBackground = textBackground;
        }
    }
}
