// Stand-in for rosemarylib's PlayerContainer: per-player data kept as the server's saved data under id, with codec.
package lol.sylvie.rosemarylib.state;

import com.mojang.serialization.Codec;

import java.util.*;

import lombok.Getter;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public abstract class PlayerContainer<S extends PlayerContainer<S, D>, D extends PlayerData<D>> {
    private final Identifier id;
    private final Codec<S> codec;
    @Getter protected Map<UUID, D> players = new HashMap<>();

    protected PlayerContainer(Identifier id, Codec<S> codec) {
        this.id = id;
        this.codec = codec;
    }

    public abstract D getDefaultPlayerState(UUID uuid);

    public abstract S getDefaultState();

    /** The player's entry in the server's saved data, made with getDefaultPlayerState on first use. */
    public D getPlayerState(ServerPlayer player) {
        S state = player.level().getServer().getSavedData(id, codec, this::getDefaultState);
        return state.players.computeIfAbsent(player.getUUID(), state::getDefaultPlayerState);
    }
}
