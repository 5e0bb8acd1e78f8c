// Stand-in for Polymer's DisplayElement: a display entity's properties, kept as set; pos is where its holder put it.
package eu.pb4.polymer.virtualentity.api.elements;

import lombok.*;

import net.minecraft.util.Brightness;
import net.minecraft.world.entity.Display;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

@Getter
@Setter
public abstract class DisplayElement {
    private Vec3 pos;
    private Vec3 offset = new Vec3(0, 0, 0);
    private Vector3f scale = new Vector3f(1);
    private Vector3f translation = new Vector3f();
    private Brightness brightness;
    private Display.BillboardConstraints billboardMode;
}
