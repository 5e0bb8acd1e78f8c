// Stand-in for Polymer's BlockDisplayElement.
package eu.pb4.polymer.virtualentity.api.elements;

import lombok.*;

import net.minecraft.world.level.block.state.BlockState;

@Getter
@Setter
public class BlockDisplayElement extends DisplayElement {
    private BlockState blockState;
}
