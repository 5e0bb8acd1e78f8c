// Stand-in for rosemarylib's PlayerData: one player's entry of a PlayerContainer, with its codec.
package lol.sylvie.rosemarylib.state;

import com.mojang.serialization.Codec;

public abstract class PlayerData<D extends PlayerData<D>> {
    protected final Codec<D> codec;

    protected PlayerData(Codec<D> codec) {
        this.codec = codec;
    }
}
