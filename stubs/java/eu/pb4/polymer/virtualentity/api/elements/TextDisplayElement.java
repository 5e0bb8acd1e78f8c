// Stand-in for Polymer's TextDisplayElement.
package eu.pb4.polymer.virtualentity.api.elements;

import lombok.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

@Getter
@Setter
public class TextDisplayElement extends DisplayElement {
    private Component text;
    private Display.TextDisplay.Align textAlignment;
    private boolean seeThrough;
    private boolean shadow;
    private int background;
}
