/*
 * Builds the visuals for one waypoint, a colored name label, a distance label and a tall thin
 * stained-glass beam, and lays them out again each tick for the player its WaypointAttachment
 * belongs to. onTick reads that player's text settings, measures the true distance, scales the
 * labels from a clamped distance and widens the beam far away. It also shifts the beam so it stays
 * over the real waypoint column when the attachment reports a pulled-in position. Until a
 * WaypointAttachment is set on the holder, onTick does nothing.
 */
package lol.sylvie.sswaypoints.waypoint;

import eu.pb4.polymer.virtualentity.api.ElementHolder;
import eu.pb4.polymer.virtualentity.api.elements.BlockDisplayElement;
import eu.pb4.polymer.virtualentity.api.elements.TextDisplayElement;

import java.text.DecimalFormat;

import lol.sylvie.sswaypoints.Waypoints;
import lol.sylvie.sswaypoints.state.WaypointInstance;

import lombok.Getter;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Brightness;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class WaypointHolder extends ElementHolder {
    @Getter private final WaypointInstance instance;
    private final TextDisplayElement nameDisplay;
    private final TextDisplayElement distanceDisplay;
    private final BlockDisplayElement beaconDisplay;
    /**
     * One decimal place; for example, 123.456 formats as 123.5.
     */
    private static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("0.0");

    private static TextDisplayElement createTextElement(Component initial) {
        var element = new TextDisplayElement();
        element.setText(initial);

        element.setTextAlignment(Display.TextDisplay.Align.CENTER);
        element.setBillboardMode(Display.BillboardConstraints.CENTER);

        element.setSeeThrough(true);
        // ARGB with alpha 0x7F gives a half-transparent black background. onTick switches to fully
        // transparent when the player's background setting is off.
        element.setBackground(0x7F000000);
        return element;
    }

    private static BlockDisplayElement createBeacon(WaypointInstance instance) {
        var element = new BlockDisplayElement();
        element.setBlockState(Blocks.STAINED_GLASS.pick(instance.color()).defaultBlockState());

        // Full block and sky light, so the beam's brightness doesn't change with its surroundings.
        element.setBrightness(new Brightness(15, 15));

        // 0.1 wide and 384 tall. The translation below centers it on the element's origin and
        // starts it 64 blocks lower.
        element.setScale(new Vector3f(0.1f, 384f, 0.1f));

        element.setTranslation(new Vector3f(-0.05f, -64f, -0.05f));

        return element;
    }

    public WaypointHolder(WaypointInstance instance) {
        this.instance = instance;

        nameDisplay = createTextElement(Component.literal(instance.name()).withColor(instance.color().getTextColor()));
        distanceDisplay = createTextElement(Component.literal("0m"));
        beaconDisplay = createBeacon(instance);

        this.addElement(nameDisplay);
        this.addElement(distanceDisplay);
        this.addElement(beaconDisplay);
    }

    @Override
    protected void onTick() {
        // Holders with no WaypointAttachment, including one where attach has not run yet, skip the
        // update.
        if (!(this.getAttachment() instanceof WaypointAttachment waypointAttachment))
            return;

        var player = waypointAttachment.getConnection().player;
        var data = Waypoints.PLAYER_CONTAINER.getPlayerState(player);
        float dist = (float) Math.sqrt(player.distanceToSqr(Vec3.atCenterOf(instance.pos())));
        // The distance is clamped to 8..48 and then halved, giving 4..24. For example, 100 blocks
        // gives 24, so the name scale is 24 / 2.5 = 9.6 and the distance text scale is 24 / 4.25 ≈
        // 5.65.
        float displayDist = Math.clamp(dist, 8f, WaypointAttachment.MAX_DISTANCE) / 2;

        var distanceComponent = Component.empty();
        distanceComponent.append(DISTANCE_FORMAT.format(dist));
        distanceComponent.append("m");

        nameDisplay.setScale(new Vector3f(displayDist / 2.5f));
        nameDisplay.setBackground(data.isTextBackground() ? 0x7F000000 : 0x00000000);
        nameDisplay.setShadow(data.isTextShadow());

        distanceDisplay.setScale(new Vector3f(displayDist / 4.25f));
        // Lowers the distance text in step with its size; for example, 24 / 15 = 1.6 below the
        // name.
        distanceDisplay.setOffset(new Vec3(0, -(displayDist / 15), 0));
        distanceDisplay.setText(distanceComponent);
        distanceDisplay.setBackground(data.isTextBackground() ? 0x7F000000 : 0x00000000);
        distanceDisplay.setShadow(data.isTextShadow());

        // (dist - 64) / 128 only passes the 0.1 floor beyond about 76.8 blocks, and the width
        // stops at 1. For example, 128 blocks gives 64 / 128 = 0.5.
        float beaconSize = Math.clamp((dist > 64f) ? (dist - 64f) / 128f : 0.1f, 0.1f, 1f);
        beaconDisplay.setScale(new Vector3f(beaconSize, 384f, beaconSize));

        Vec3 currentPos = waypointAttachment.getPos();
        // Offsetting Y by -(y + 64) puts the beam's base at y -64 when it is drawn at currentPos.
        // The half-width offsets center the beam horizontally.
        Vector3f baseTranslation = new Vector3f(-beaconSize / 2, (float) (-currentPos.y() - 64.0), -beaconSize / 2);
        Vector3f displacement = currentPos.subtract(Vec3.atCenterOf(instance.pos())).toVector3f();

        // When the position was pulled in, taking off the horizontal displacement moves the beam
        // back over the real waypoint column. Y is left alone because the beam already spans the
        // full height.
        if (!waypointAttachment.canSeeActualPosition()) {
            beaconDisplay.setTranslation(baseTranslation.sub(displacement.x, 0, displacement.z));
        } else {
            beaconDisplay.setTranslation(baseTranslation);
        }
    }
}
