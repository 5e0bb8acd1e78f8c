/*
 * Holds one saved waypoint: its id, block position, dimension key, dye color, label and the
 * distance band in which it is shown, with a codec that maps each component to a named field.
 * WaypointAttachment compares minDist and maxDist against squared player distance, and a value of
 * 0 turns that bound off.
 */
package lol.sylvie.sswaypoints.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public record WaypointInstance(UUID uuid, BlockPos pos, ResourceKey<Level> world, DyeColor color, String name, float minDist, float maxDist) {
    /**
     * These field names are the keys in saved data. Every field is required through fieldOf, so
     * renaming one stops existing entries from decoding.
     */
    public static Codec<WaypointInstance> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            UUIDUtil.CODEC      .fieldOf("uuid")                    .forGetter(WaypointInstance::uuid),
            BlockPos.CODEC      .fieldOf("pos")                     .forGetter(WaypointInstance::pos),
            Level.RESOURCE_KEY_CODEC.fieldOf("world")               .forGetter(WaypointInstance::world),
            DyeColor.CODEC      .fieldOf("color")                   .forGetter(WaypointInstance::color),
            Codec.STRING        .fieldOf("name")                    .forGetter(WaypointInstance::name),
            Codec.FLOAT         .fieldOf("minimum_distance")        .forGetter(WaypointInstance::minDist),
            Codec.FLOAT         .fieldOf("maximum_distance")        .forGetter(WaypointInstance::maxDist)
    ).apply(inst, WaypointInstance::new));
}
